package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Img;

import java.util.List;

/**
 * Data access for images, stored in the local sqlite table.
 */
public interface ImgDao {
	
	public void createTable()throws DBException;
	
	/**
	 * 添加图片保存到sqlite
	 * @param img
	 * @throws DBException
	 */
	public void insert(Img img)throws DBException;
	
	/**
	 * Inserts a list of images in one call. addImgsWithArgs takes the same input but is a separate
	 * method.
	 */
	public void addImgs(List<Img> imgList)throws DBException;
	public void addImgsWithArgs(List<Img> imgList)throws DBException;
	
	/**
	 * The img argument acts as the query condition for the lookup.
	 */
	public List<Img> getList(Img img) throws DBException;
	public Img getObject(Img img) throws DBException;
	public Img getObject(Long id) throws DBException;
	
	/**
	 * Answers by id only and does not load the image.
	 */
	public boolean isExistImg(Long id) throws DBException;
	
	/**
	 * 通过id删除对象
	 */
	public void delete(Long id)throws DBException;
	/**
	 * 通过对象ID与类型删除对象
	 * @param objId
	 * @param objType
	 * @throws DBException
	 */
	public void deleteByObjIdAndObjType(Long objId,Integer objType)throws DBException;
	/**
	 * 更新对象
	 * @param img
	 * @throws DBException
	 */
	public void update(Img img)throws DBException;
	/**删除表
	 * @throws DBException
	 */
	public void deleteTable()throws DBException;

}
