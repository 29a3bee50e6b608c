/*
 * Narrows the return type of Glide's RequestBuilder so that chains begun from GlideRequestManager
 * keep the GlideRequestBuilder type through the overridden calls. Each method forwards to the
 * matching RequestBuilder method and casts the result, and that cast throws ClassCastException if
 * the base returns an object of another class. Any RequestBuilder method not overridden here
 * returns the base type, and a chain that calls one loses the narrowing from then on. Builders are
 * created by GlideRequestManager.as, which passes in its glide, context and itself as the owning
 * manager.
 */
package app.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import com.bumptech.glide.TransitionOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
	/**
	 * Package-private, so code outside app.ext cannot construct a builder directly and must obtain
	 * one through GlideRequestManager.
	 */
	GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> transition(@Nullable TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
		// Accepts any com.bumptech.glide.request.BaseRequestOptions subtype as the options to apply.
		return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	/**
	 * Uses the same forward-and-cast pattern as the overrides, applied to centerInside, which has
	 * no narrowed override in this class.
	 */
	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> applyBaseOption() {
		// This is not an override. Calling centerInside() directly still returns the base RequestBuilder
		// type, while this wrapper returns the narrowed one.
		return (GlideRequestBuilder<TranscodeType>) super.centerInside();
	}

	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
		return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> dontAnimate() {
		return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
	}

	/**
	 * The four load overloads take File, Integer, Object and String. A bare null literal fits
	 * File, Integer and String equally well, so load(null) does not compile, and a typed null such
	 * as (String) null is needed.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
		return (GlideRequestBuilder<TranscodeType>) super.load(file);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable String str) {
		return (GlideRequestBuilder<TranscodeType>) super.load(str);
	}

	@NonNull
	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		// optionalCenterCrop() is the only override here without @CheckResult.
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> override(int width, int height) {
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	/**
	 * The type parameter Y ties value to the option's declared type, so a mismatched option and
	 * value pair fails to compile.
	 */
	@NonNull
	@CheckResult
	@Override
	public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
		return (GlideRequestBuilder<TranscodeType>) super.signature(key);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	@NonNull
	@CheckResult
	@Deprecated
	public GlideRequestBuilder<TranscodeType> transformWith(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
		return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationRequired);
	}
}
