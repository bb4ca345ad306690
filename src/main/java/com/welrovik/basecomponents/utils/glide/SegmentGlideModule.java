package com.welrovik.basecomponents.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;

/**
 * Lets Glide load a SegmentModel: only the segment's rectangle of the image file is decoded
 * (BitmapRegionDecoder), subsampled towards the requested size, and cached under getKey().
 * Declared in the manifest as a meta-data entry with the value "GlideModule".
 */
public class SegmentGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The Bitmap data then goes through Glide's own Bitmap decoder, transformations and caches.
        registry.append(SegmentModel.class, Bitmap.class, new SegmentLoaderFactory());
    }

    static class SegmentLoaderFactory implements ModelLoaderFactory<SegmentModel, Bitmap> {

        @NonNull
        @Override
        public ModelLoader<SegmentModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new SegmentLoader();
        }

        @Override
        public void teardown() {
        }
    }

    static class SegmentLoader implements ModelLoader<SegmentModel, Bitmap> {

        @Override
        public LoadData<Bitmap> buildLoadData(@NonNull SegmentModel model, int width, int height, @NonNull Options options) {
            return new LoadData<>(new ObjectKey(model.getKey()),
                    new SegmentFetcher(model, width, height, options.get(Downsampler.DECODE_FORMAT)));
        }

        @Override
        public boolean handles(@NonNull SegmentModel model) {
            return true;
        }
    }

    static class SegmentFetcher implements DataFetcher<Bitmap> {

        private final SegmentModel model;
        private final int width;
        private final int height;
        private final DecodeFormat format;

        SegmentFetcher(SegmentModel model, int width, int height, DecodeFormat format) {
            this.model = model;
            this.width = width;
            this.height = height;
            this.format = format;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
            try {
                callback.onDataReady(decode());
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        private Bitmap decode() throws IOException {
            Rect region = new Rect();
            model.getSegmentBounds().round(region);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The largest power-of-two subsampling that stays at least the requested size; Glide's
            // transformation does the exact scaling. SIZE_ORIGINAL keeps every pixel.
            options.inSampleSize = 1;
            if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL) {
                while (region.width() / (options.inSampleSize * 2) >= width
                        && region.height() / (options.inSampleSize * 2) >= height) {
                    options.inSampleSize *= 2;
                }
            }
            if (format == DecodeFormat.PREFER_RGB_565) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(model.getImagePath(), false);
            try {
                Bitmap bitmap = decoder.decodeRegion(region, options);
                if (bitmap == null) {
                    throw new IOException("Can't decode " + region + " of " + model.getImagePath());
                }
                return bitmap;
            } finally {
                decoder.recycle();
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
            // The decode is one blocking call; nothing to interrupt.
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
