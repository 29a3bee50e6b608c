/*
 * Shows an ad passed in the "ad" intent extra as a set of panels, one fragment per panel. It also
 * draws a skin-coloured close button, blinking previous and next arrows, and a loading overlay
 * that fades out. onCreate reads the ad, shows the loader and sends a "loading" page hit, then
 * wires the buttons and finally the pager. Each page change calls updateNavigation, which sets
 * arrow visibility and asks every VerticalPagerFragment to refresh. Leaving through finish,
 * onDestroy or memory trimming reports one "close" event carrying the seconds spent.
 */
package com.gardenor.core.ads.immersive.activities;

import app.ads.factory.ImmersiveManager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentCallbacks2;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talrania.R;
import com.gardenor.core.ads.immersive.widgets.EasyImmersiveViewPager;

import java.io.File;
import java.util.List;

import base.BaseActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ads.immersive.VerticalPagerFragment;

import app.ads5.AdLoading;
import app.ads5.AdPanel;
import app.ads5.AdSkin;
import app.ads5.AdSlot;

import com.bumptech.glide.request.RequestOptions;

import utils.LayoutUtils;
import utils.MeasureUtils;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class EasyImmersiveActivity extends BaseActivity {
	private ImmersiveManager tracker;
	private AdSlot adData;
	private EasyImmersiveViewPager viewPager;
	private ImageView leftButton;
	private TextView closeButton;
	private ImageView rightButton;
	/**
	 * Set in onCreate and cleared by trackClose, so null means the close event has already been
	 * handled.
	 */
	private Long startTimeMillis;

	/**
	 * Loops alpha from 1 to 0.3 and back, 700 ms each way, so one full pulse takes 1400 ms; the
	 * animator never ends on its own.
	 */
	private void startBlink(ImageView toBlink) {
		ObjectAnimator blink = ObjectAnimator.ofFloat(toBlink, "alpha", 1, 0.3F);
		blink.setDuration(700);
		blink.setRepeatCount(ValueAnimator.INFINITE);
		blink.setRepeatMode(ValueAnimator.REVERSE);
		blink.start();
	}

	/**
	 * With 3 panels, item 0 shows only the right arrow, item 1 shows both and item 2 shows only
	 * the left. Uses viewPager and both arrows without null checks, so they must have been found.
	 */
	private void updateNavigation() {
		int currentItem = viewPager.getCurrentItem();

		leftButton.setVisibility(currentItem > 0 ? VISIBLE : GONE);
		rightButton.setVisibility((currentItem < adData.getPanels().size() - 1) ? VISIBLE : GONE);

		// let the panel fragments refresh their content
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof VerticalPagerFragment)
					((VerticalPagerFragment) fragment).refreshChildren();
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	/**
	 * Returns -1 when the pager view was not found or onCreate returned before assigning it.
	 */
	public int getCurrentPage() {
		return viewPager == null ? -1 : viewPager.getCurrentItem();
	}

	/**
	 * Locking stops paging and hides close and both arrows. Unlocking shows close again and
	 * restores arrows by position: with 4 panels on item 3, the right arrow stays hidden.
	 */
	public void setNavigationLocked(boolean locked) {
		viewPager.setPagingLocked(locked);
		int currentItem = viewPager.getCurrentItem();
		closeButton.setVisibility(locked ? GONE : VISIBLE);
		leftButton.setVisibility((locked || currentItem == 0) ? GONE : VISIBLE);
		rightButton.setVisibility((locked || currentItem == adData.getPanels().size() - 1) ? GONE : VISIBLE);
	}

	/**
	 * Records the close before finishing; onDestroy calls trackClose again, but the cleared start
	 * time keeps the event from being sent twice.
	 */
	@Override
	public void finish() {
		trackClose();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easy_activity_immersive);
		tracker = ImmersiveManager.getInstance(this);
		startTimeMillis = System.currentTimeMillis();

		// A missing ad or panel list ends the activity before any view is wired, and the return
		// skips all remaining setup.
		adData = getIntent().getParcelableExtra("ad");
		if (adData == null || adData.getPanels() == null) {
			finish();
			return;
		}

		AdSkin skin = adData.getSkin();
		int inverseColor = skin.getInverseColor();

		showLoader(skin);
		tracker.getTracker().page("loading").params(tracker.getCampaignParams(adData.getId())).send();

		// set the close button
		closeButton = (TextView) findViewById(R.id.easy_close_button);
		if (closeButton != null) {
			styleCloseButton(inverseColor);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		// set left button action
		leftButton = (ImageView) findViewById(R.id.easy_left_button);
		if (leftButton != null) {
			// mutate() gives this view its own drawable state, so the tint does not spread to
			// other users of the same drawable.
			leftButton.getDrawable().mutate().setColorFilter(inverseColor, PorterDuff.Mode.MULTIPLY);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				}
			});
			startBlink(leftButton);
		}

		// set right button action
		rightButton = (ImageView) findViewById(R.id.easy_right_button);
		if (rightButton != null) {
			rightButton.getDrawable().setColorFilter(inverseColor, PorterDuff.Mode.MULTIPLY);
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				}
			});
			startBlink(rightButton);
		}

		// set the vertical pager for panels
		viewPager = (EasyImmersiveViewPager) findViewById(R.id.easy_view_pager);
		if (viewPager != null) {
			viewPager.setBackgroundColor(skin.getDefaultColor());
			viewPager.setAdapter(new EasyPagerAdapter());
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					updateNavigation();
				}
			});
			updateNavigation();
		}
	}

	@Override
	protected void onDestroy() {
		trackClose();
		super.onDestroy();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// TRIM_MEMORY_UI_HIDDEN arrives when the app's UI is no longer visible, so leaving the app
		// ends the ad and records its close.
		if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
			finish();
	}

	/**
	 * Builds a pill shape: the height is the measured text height plus top and bottom padding, and
	 * the corner radius is half of that. For example, 40 px of text with 8 px padding gives a 56
	 * px height and a 28 px radius. The fill uses the colour with the alpha from resources, while
	 * the stroke uses the full colour.
	 */
	private void styleCloseButton(@ColorInt int color) {
		Resources res = getResources();
		GradientDrawable background = new GradientDrawable();
		background.setStroke(res.getDimensionPixelSize(R.dimen.easy_close_button_stroke_width), color);
		background.setColor(ColorUtils.setAlphaComponent(color, res.getInteger(R.integer.easy_close_button_alpha_value)));

		int topBottomPadding = res.getDimensionPixelOffset(R.dimen.easy_close_button_top_bottom_padding);
		int closeButtonHeight = MeasureUtils.measureHeight(closeButton, Integer.MAX_VALUE) + topBottomPadding * 2;
		background.setCornerRadius(closeButtonHeight / 2F);
		closeButton.setBackground(background);
		closeButton.setTextColor(color);

		LayoutUtils.setHeight(closeButton, closeButtonHeight);
	}

	private void trackClose() {
		// Synchronized because both finish and onDestroy call it; after the first call,
		// startTimeMillis is null and later calls send nothing.
		synchronized (this) {
			if (startTimeMillis != null) {
				long diff = System.currentTimeMillis() - startTimeMillis;
				if (adData != null) {
					// The elapsed milliseconds are divided as integers before the float cast, so
					// 2999 ms is reported as 2 seconds.
					tracker.getTracker().event("close", adData.getName()).label(Integer.toString(adData.getId())).params(tracker.getCampaignParams(adData.getId()))
							.metric(1, (float) (diff / 1000)).send();
				}
			}
			startTimeMillis = null;
		}
	}

	/**
	 * Paints the overlay with the skin's default colour and loads the background and foreground
	 * from files resolved by tracker.getVideoFile. The foreground is resized to getImageSize when
	 * a size is known.
	 */
	private void showLoader(AdSkin adSkin) {
		AdLoading loading = adData.getLoading();
		ViewGroup loader = (ViewGroup) findViewById(R.id.easy_loader);
		ImageView loaderBackground = (ImageView) findViewById(R.id.easy_loader_bg);
		ImageView loaderImage = (ImageView) findViewById(R.id.easy_loader_image);

		if (loaderBackground != null) {
			loaderBackground.setBackgroundColor(adSkin.getDefaultColor());
			if (loading.getBackground() != null) {
				File bgFile = tracker.getVideoFile(loading.getBackground());
				RequestOptions bgOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
				Glide.with(this).asBitmap().load(bgFile).apply(bgOptions).into(loaderBackground);
			}
		}

		if (loaderImage != null) {
			if (loading.getUrl() != null) {
				String imageUrl = loading.getUrl();
				Point imageSize = tracker.getImageSize(imageUrl);
				if (imageSize != null) {
					ViewGroup.LayoutParams adjustImage = loaderImage.getLayoutParams();
					adjustImage.width = imageSize.x;
					adjustImage.height = imageSize.y;
					loaderImage.setLayoutParams(adjustImage);
				}
				RequestOptions bgOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
				Glide.with(this).asDrawable().load(tracker.getVideoFile(imageUrl)).apply(bgOptions).into(loaderImage);
			}
		}

		if (loader != null) {
			// Only alpha changes, so the loader stays in the layout, fully transparent, after the
			// 2000 ms delay plus the platform medium animation time.
			ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(loader, "alpha", 0f);
			fadeAnimation.setStartDelay(2000);
			fadeAnimation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
			fadeAnimation.start();
		}
	}

	/**
	 * getItem builds a fresh fragment for the panel at each position, and
	 * FragmentStatePagerAdapter saves and destroys fragments that leave the pager's offscreen
	 * range.
	 */
	private class EasyPagerAdapter extends FragmentStatePagerAdapter {

		public EasyPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			return adData.getPanels().size();
		}

		@Override
		public Fragment getItem(int position) {
			AdPanel panel = adData.getPanels().get(position);
			// The optional "helperClass" intent extra is passed through to each panel fragment.
			return VerticalPagerFragment.newInstance2(adData.getId(), adData.getSkin(), panel, getIntent().getStringExtra("helperClass"));
		}
	}
}
