/*
 * Supplies the pages of a ViewPager carousel from a list of Banner items. It builds one ImageView
 * per page and reports taps to an OnViewClickListener with the banner's link.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvenia.R;
import com.renvenia.domain.Banner;

import java.util.List;

/**
 * 首页轮播图适配器。页数不设上限，第 position 页显示第 position % size 张图，
 * 这样定时翻页可以一直向后走。
 */
public class BannerAdapter extends PagerAdapter {

	/**
	 * 本地图片的前缀，后面跟资源 id，例如默认轮播图 "drawable://" + R.drawable.banner_1
	 */
	private static final String DRAWABLE_PREFIX = "drawable://";

	private Context mContext;
	private List<Banner> bannerList;
	private OnViewClickListener listener;

	public interface OnViewClickListener {
		void viewClick(String url);
	}

	public BannerAdapter(Context context, List<Banner> bannerList, OnViewClickListener listener) {
		this.mContext = context;
		this.bannerList = bannerList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// An empty list gives zero pages, which also keeps instantiateItem from taking a remainder
		// by zero.
		return bannerList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 banners, page 7 shows banner 7 % 3 = 1, the second one.
		final Banner banner = bannerList.get(position % bannerList.size());
		ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_banner, container, false);
		String imageUrl = banner.getImageUrl();
		if (imageUrl != null && imageUrl.startsWith(DRAWABLE_PREFIX)) {
			// The text after the prefix must be a decimal resource id, since Integer.parseInt
			// reads it.
			imageView.setImageResource(Integer.parseInt(imageUrl.substring(DRAWABLE_PREFIX.length())));
		} else {
			// Remote or null URLs go through Glide, with banner_1 shown while loading and on
			// error.
			Glide.with(mContext).load(imageUrl).placeholder(R.drawable.banner_1).error(R.drawable.banner_1)
					.into(imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.viewClick(banner.getUrl());
			}
		});
		container.addView(imageView);
		// The ImageView itself is the page key, which is why isViewFromObject compares by identity
		// and destroyItem removes that same view.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
