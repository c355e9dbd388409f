/*
 * Stand-in for the Adobe Creative SDK image editor (an outside image editor, not served here):
 * builds the intent that hands the picked image to whatever editor the device offers.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AdobeImageIntent {
    private AdobeImageIntent() {
    }

    public static final class Builder {
        private Uri data;

        public Builder(Context context) {
        }

        public Builder setData(Uri data) {
            this.data = data;
            return this;
        }

        public Intent build() {
            return new Intent(Intent.ACTION_EDIT).setDataAndType(data, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
