package app.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends k0.h_2 {
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The cast is needed because super.clone is declared with the base type.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions g(@NonNull Class<?> decodeType) {
        return (GlideRequestOptions) super.g(decodeType);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions h(@NonNull u.j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.h(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions j(@NonNull b0.m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.j(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions l(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.l(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions n(@NonNull s.b_2 format) {
        return (GlideRequestOptions) super.n(format);
    }

    @NonNull
    @Override
    public GlideRequestOptions V() {
        // V() and b() lack @CheckResult, so discarding their result draws no lint warning.
        return (GlideRequestOptions) super.V();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions c0(int width, int height) {
        // Width and height are passed through unchanged.
        return (GlideRequestOptions) super.c0(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions d0(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.d0(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions e0(@Nullable Drawable drawable) {
        // A null drawable is accepted here.
        return (GlideRequestOptions) super.e0(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions f0(@NonNull Priority priority) {
        return (GlideRequestOptions) super.f0(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions k0(@NonNull s.h_2<Y> option, @NonNull Y value) {
        // The value must match the option's type parameter Y, which the compiler enforces.
        return (GlideRequestOptions) super.k0(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions l0(@NonNull s.f_2 key) {
        // Takes the key as given. Equal keys from different call sites are not distinguished here.
        return (GlideRequestOptions) super.l0(key);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions m0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits sizeMultiplier to the range 0.0 to 1.0 inclusive.
        return (GlideRequestOptions) super.m0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions n0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.n0(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions q0(@NonNull s.m_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.q0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions t0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.t0(isTransformationRequired);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions a(@NonNull k0.a_2<?> other) {
        // Accepts any k0.a_2 subtype, not only this class.
        return (GlideRequestOptions) super.a(other);
    }

    @NonNull
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }
}
