/*
 * Stand-in for Glide 3's renamed entry (Glide.with): c(context).a(url).j().a(strategy).a(skip)
 * .b(target) is with(context).load(url).asBitmap().diskCacheStrategy(strategy)
 * .skipMemoryCache(skip).into(target), on the served Glide 3.7.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class l {
    private final RequestManager manager;

    private l(RequestManager manager) {
        this.manager = manager;
    }

    public static l c(Context context) {
        return new l(Glide.with(context));
    }

    public Load a(String url) {
        return new Load(manager.load(url));
    }

    public static class Load {
        private final DrawableTypeRequest<String> request;

        Load(DrawableTypeRequest<String> request) {
            this.request = request;
        }

        public BitmapLoad j() {
            return new BitmapLoad(request.asBitmap());
        }
    }

    public static class BitmapLoad {
        private final BitmapRequestBuilder<String, Bitmap> request;

        BitmapLoad(BitmapRequestBuilder<String, Bitmap> request) {
            this.request = request;
        }

        public BitmapLoad a(com.a.a.d.b.c_2 strategy) {
            request.diskCacheStrategy(strategy.strategy);
            return this;
        }

        public BitmapLoad a(boolean skipMemoryCache) {
            request.skipMemoryCache(skipMemoryCache);
            return this;
        }

        public void b(final com.a.a.h.b.j<Bitmap> target) {
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, final GlideAnimation<? super Bitmap> animation) {
                    target.a(resource, new com.a.a.h.a.c_2<Bitmap>() {
                    });
                }
            });
        }
    }
}
