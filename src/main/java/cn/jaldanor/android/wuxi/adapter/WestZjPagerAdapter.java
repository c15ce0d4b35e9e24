/*
 * Backs a ViewPager with a fixed list of views built in advance. A page is added to the container
 * when the pager asks for it and removed when the pager destroys it, and the view itself serves as
 * the page key.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager的adapter，每页一个View
 */
public class WestZjPagerAdapter extends PagerAdapter {

	private ArrayList<View> listViews;

	public WestZjPagerAdapter(ArrayList<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returning the view itself lets isViewFromObject match pages by identity.
		container.addView(listViews.get(position), 0);
		return listViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
