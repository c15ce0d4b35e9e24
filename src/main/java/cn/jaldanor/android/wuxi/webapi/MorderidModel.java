package cn.jaldanor.android.wuxi.webapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的接口
 * 根据status判断是否含有list
 * 详细列表数据包含在list
 * 
 */
public class MorderidModel implements Parcelable {

	private String status;// 标志
	
	private List<DorderidModel> lists;
	
	public static Creator<MorderidModel> CREATOR = new Creator<MorderidModel>() {

        @Override
        public MorderidModel createFromParcel(Parcel source) {

            return new MorderidModel(source);
        }

        @Override
        public MorderidModel[] newArray(int size) {

            return new MorderidModel[size];
        }

    };

    public MorderidModel() {
        super();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    private MorderidModel(Parcel source) {
        super();
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
    	status = source.readString();
        // readList fills an existing list, so lists is created first.
        lists = new ArrayList<DorderidModel>();
        source.readList(lists, DorderidModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(status);
        // A missing list is written as an empty list. The read order must match: status first,
        // then the list.
        if (lists == null) {
            lists = new ArrayList<DorderidModel>();
        }
        dest.writeList(lists);
    }

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public List<DorderidModel> getLists() {
		return lists;
	}

	public void setLists(List<DorderidModel> lists) {
		this.lists = lists;
	}

}
