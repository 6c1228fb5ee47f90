/*
 * Full-screen pager of image URLs received as a String[] extra, with one indicator dot per image.
 * onInit builds the dots, sets the pager adapter and change listener, and selects page 0.
 * BannerAdapter loads each page's URL with Glide into a fresh ImageView. MyPageChangeListener
 * recolors the dots whenever a page is selected.
 */
package com.renvenia.activity;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renvenia.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 图片轮播放大界面
 */
@EActivity(R.layout.activity_big_image)
public class BigImageActivity extends BaseActivity {

	@ViewById(R.id.vp_content)
	ViewPager contentViewPager;
	@Extra
	String[] imageList;
	@ViewById(R.id.ll_dot_layout)
	LinearLayout llDotLayout;
	private ImageView[] dots;
	@AfterViews
	void onInit() {
		// imageList must be supplied. A null extra makes this length read throw.
		initDot(imageList.length);
	}

	/**
	 * 初始化 轮播小底点
	 * 
	 */
	public void initDot(int num) {
		// Existing dots are removed first so that calling initDot again does not stack a second
		// row.
		llDotLayout.removeAllViews();
		dots = new ImageView[num];
		for (int i = 0; i < num; i++) {
			ImageView imageView = new ImageView(this);
			// The LayoutParams values are raw pixels, 20x20 with a 20-pixel left gap, not dp.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
			layoutParams.leftMargin = 20;
			imageView.setLayoutParams(layoutParams);
			dots[i] = imageView;
			if (i == 0) {
				// The first dot starts green to match the page 0 selected below.
				imageView.setImageResource(R.drawable.bg_oval_green);
			} else {
				imageView.setImageResource(R.drawable.bg_oval_gray);
			}
			llDotLayout.addView(imageView);
		}
		contentViewPager.setAdapter(new BannerAdapter(this, imageList));
		contentViewPager.setOnPageChangeListener(new MyPageChangeListener());
		contentViewPager.setCurrentItem(0);
	}

	/*
	 * 设置轨迹色圆点的背景
	 * */
	private void setImageBackground(int position) {
		// The modulo maps a page position onto a dot index. With 3 images, position 1 gives dot 1,
		// and since getCount equals the length, positions always stay in range.
		int currentItem = position % imageList.length;
		for (int i = 0; i < dots.length; i++) {
			if (i == currentItem) {
				dots[i].setImageResource(R.drawable.bg_oval_green);
			} else {
				dots[i].setImageResource(R.drawable.bg_oval_gray);
			}
		}
	}

	class BannerAdapter extends PagerAdapter {

		private Activity mContext;
		private String[] bannerList;

		public BannerAdapter(Activity context, String[] bannerList) {
			this.mContext = context;
			this.bannerList = bannerList;
		}

		@Override
		public int getCount() {
			// One page per URL, so the pages do not wrap around.
			return bannerList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, so an identity comparison matches what
			// instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// banner_1 is shown while the image loads and again if loading fails.
			Glide.with(mContext).load(bannerList[position]).placeholder(R.drawable.banner_1).error(R.drawable.banner_1)
					.into(imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this page.
			container.removeView((View) object);
		}

	}


	/**
	 * 轮播图 圆点切换
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// 将小圆点的与广告展示对应
			setImageBackground(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
}
