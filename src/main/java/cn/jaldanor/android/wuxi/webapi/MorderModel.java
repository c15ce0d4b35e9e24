package cn.jaldanor.android.wuxi.webapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的接口
 * 根据status判断是否含有list
 * 详细列表数据包含在list
 * 
 */
public class MorderModel implements Parcelable {

	private String status;// 标志
	
	private List<DorderModel> lists;
	
	public static Creator<MorderModel> CREATOR = new Creator<MorderModel>() {

        @Override
        public MorderModel createFromParcel(Parcel source) {

            return new MorderModel(source);
        }

        @Override
        public MorderModel[] newArray(int size) {

            return new MorderModel[size];
        }

    };

    public MorderModel() {
        super();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    private MorderModel(Parcel source) {
        super();
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
    	status = source.readString();
        // readList adds to an existing list, so lists is created first.
        lists = new ArrayList<DorderModel>();
        source.readList(lists, DorderModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(status);
        // A missing list is written as an empty list.
        // Reading and writing must keep status first and the list second.
        if (lists == null) {
            lists = new ArrayList<DorderModel>();
        }
        dest.writeList(lists);
    }

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public List<DorderModel> getLists() {
		return lists;
	}

	public void setLists(List<DorderModel> lists) {
		this.lists = lists;
	}

}
