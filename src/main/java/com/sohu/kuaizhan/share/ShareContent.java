/*
 * Holds one share's title, url, description and image. Builder fills these fields and checks them,
 * and recycle releases the image bitmap when the share is finished.
 */
package com.sohu.kuaizhan.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShareContent {
    String title;
    String url;
    String description;
    Bitmap image;

    /**
     * Safe to call twice: a bitmap that is already recycled, even one recycled elsewhere, is left
     * alone.
     */
    public void recycle() {
        if (this.image != null && !this.image.isRecycled()) {
            this.image.recycle();
            this.image = null;
        }
    }
    public static class Builder {

        private ShareContent sc;

        public Builder() {
            sc = new ShareContent();
        }

        public Builder setUrl(String url) {
            sc.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            sc.description = description;
            return this;
        }

        public Builder setTitle(String title) {
            sc.title = title;
            return this;
        }

        public Builder setImage(Bitmap image) {
            sc.image = image;
            return this;
        }

        /**
         * Throws when any text field is null or empty or the image is missing, so a built object
         * always has all four values.
         */
        public ShareContent build() {
            if(TextUtils.isEmpty(sc.title) || TextUtils.isEmpty(sc.url)
                    || TextUtils.isEmpty(sc.description) || sc.image ==null)
                throw new IllegalStateException("must set all content");
            return sc;
        }
    }
}
