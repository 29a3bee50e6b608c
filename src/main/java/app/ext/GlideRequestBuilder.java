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

import k0.g_2;

/**
 * Every override narrows the return type with a cast. Because of erasure, these casts are
 * unchecked: at runtime only the raw class is checked, not TranscodeType. They hold only while the
 * superclass returns this builder or a copy of it. The constructor is package-private, so
 * instances are made only from within app.ext.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
	GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> u0(@Nullable g_2<TranscodeType> transitionOptions) {
		// A null transitionOptions argument is accepted.
		return (GlideRequestBuilder<TranscodeType>) super.u0(transitionOptions);
	}

	@NonNull
	@Override
	@CheckResult
	public GlideRequestBuilder<TranscodeType> a(@NonNull k0.a_2<?> requestOptions) {
		// Accepts any k0.a_2 subtype as the options to apply.
		return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
	}

	@NonNull
	@CheckResult
	public GlideRequestBuilder<TranscodeType> applyBaseOption() {
		// This is not an override. Calling d() directly still returns the base RequestBuilder
		// type, while this wrapper returns the narrowed one.
		return (GlideRequestBuilder<TranscodeType>) super.d();
	}

	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> clone() {
		// The cast is needed because super.clone is declared with the base type.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> g(@NonNull Class<?> decodeClass) {
		return (GlideRequestBuilder<TranscodeType>) super.g(decodeClass);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> h(@NonNull u.j_2 diskCacheStrategy) {
		return (GlideRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> i() {
		return (GlideRequestBuilder<TranscodeType>) super.i();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> j(@NonNull b0.m_2 strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.j(strategy);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> l(@DrawableRes int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.l(resourceId);
	}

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
		// One parameter carries both the drawable and raw resource annotations, and null is
		// allowed.
		return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> J0(@Nullable Object model) {
		// Takes any model object, including null.
		return (GlideRequestBuilder<TranscodeType>) super.J0(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> load(@Nullable String str) {
		return (GlideRequestBuilder<TranscodeType>) super.load(str);
	}

	@NonNull
	@Override
	public GlideRequestBuilder<TranscodeType> V() {
		// V() is the only override here without @CheckResult.
		return (GlideRequestBuilder<TranscodeType>) super.V();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> W() {
		return (GlideRequestBuilder<TranscodeType>) super.W();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> X() {
		return (GlideRequestBuilder<TranscodeType>) super.X();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> Y() {
		return (GlideRequestBuilder<TranscodeType>) super.Y();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> c0(int width, int height) {
		return (GlideRequestBuilder<TranscodeType>) super.c0(width, height);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> d0(@DrawableRes int resourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.d0(resourceId);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> e0(@Nullable Drawable drawable) {
		return (GlideRequestBuilder<TranscodeType>) super.e0(drawable);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> f0(@NonNull Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.f0(priority);
	}

	@NonNull
	@CheckResult
	@Override
	public <Y> GlideRequestBuilder<TranscodeType> k0(@NonNull s.h_2<Y> option, @NonNull Y value) {
		// The value must match the option's type parameter Y.
		return (GlideRequestBuilder<TranscodeType>) super.k0(option, value);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> l0(@NonNull s.f_2 key) {
		return (GlideRequestBuilder<TranscodeType>) super.l0(key);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> m0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// The annotation limits sizeMultiplier to the range 0.0 to 1.0 inclusive.
		return (GlideRequestBuilder<TranscodeType>) super.m0(sizeMultiplier);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> n0(boolean skipMemoryCache) {
		return (GlideRequestBuilder<TranscodeType>) super.n0(skipMemoryCache);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> q0(@NonNull s.m_2<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.q0(transformation);
	}

	@NonNull
	@CheckResult
	@Deprecated
	public GlideRequestBuilder<TranscodeType> transformWith(@NonNull s.m_2<Bitmap>... transformations) {
		// The varargs parameter has a generic element type and no @SafeVarargs, so callers get an
		// unchecked generic array creation warning. This is deprecated in favour of
		// single-transformation calls.
		return (GlideRequestBuilder<TranscodeType>) super.s0(transformations);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequestBuilder<TranscodeType> t0(boolean isTransformationRequired) {
		return (GlideRequestBuilder<TranscodeType>) super.t0(isTransformationRequired);
	}
}
