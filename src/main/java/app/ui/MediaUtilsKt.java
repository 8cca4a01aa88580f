/*
 * Extension helpers for images, a PDF prompt and dates. loadImageWithOrientation measures the
 * default display, and decodeSampledBitmap reads the image bounds before decoding at the size from
 * calculateSampleSize. readExifMatrix supplies any EXIF rotation or flip, and the final bitmap
 * goes to Glide. The once-only flag of showDialogIfNeeded lives on ContactPdfPromDialog.Companion,
 * so every caller shares it.
 */
package app.ui;

import androidx.exifinterface.media.ExifInterface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import app.dialog.ContactPdfPromDialog;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import model.ChildRecordUtils;
import model.ChildRecord;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class MediaUtilsKt {
    // Largest power of two that keeps the decoded image at least the requested size
    private static final int calculateSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2) {
        // paramInt1 is the target width and paramInt2 the target height, as decodeSampledBitmap
        // passes them. Take an image 8000 wide and 6000 high with a 1000 by 1000 target: the
        // halves are 4000 and 3000. The loop doubles to 2, then 4, and stops because 3000 / 4 is
        // below 1000. It returns 4, so the image decodes at 2000 by 1500.
        Pair pair = TuplesKt.to(paramOptions.outHeight, paramOptions.outWidth);
        int height = ((Number)pair.getFirst()).intValue();
        int width = ((Number)pair.getSecond()).intValue();
        int sampleSize = 1;
        if (height <= paramInt2 && width <= paramInt1)
            return 1; 
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        while (true) {
            if (halfHeight / sampleSize >= paramInt2 && halfWidth / sampleSize >= paramInt1) {
                sampleSize *= 2;
                continue;
            } 
            return sampleSize;
        } 
    }

    private static final Bitmap decodeSampledBitmap(byte[] paramArrayOfbyte, int paramInt1, int paramInt2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(paramArrayOfbyte, 0, paramArrayOfbyte.length, options);
        options.inSampleSize = calculateSampleSize(options, paramInt1, paramInt2);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(paramArrayOfbyte, 0, paramArrayOfbyte.length, options);
        // Bytes that cannot be decoded give null here, which the check turns into an exception.
        Intrinsics.checkNotNullExpressionValue(bitmap, "run(...)");
        return bitmap;
    }

    // Transform for the EXIF orientation; null when the image needs none
    private static final Matrix readExifMatrix(byte[] paramArrayOfbyte) throws java.io.IOException {
        Matrix matrix = new Matrix();
        // An IOException from reading the EXIF data propagates to the caller.
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(paramArrayOfbyte));
        // The tag defaults to 0 when missing. Values 0 and 1 mean no transform, and unlisted
        // values return an identity matrix rather than null.
        switch (exif.getAttributeInt("Orientation", 0)) {
            case 8:
                matrix.postRotate(270.0F);
                break;
            case 7:
                matrix.postRotate(270.0F);
                matrix.postScale(1.0F, -1.0F);
                break;
            case 6:
                matrix.postRotate(90.0F);
                break;
            case 5:
                matrix.postRotate(90.0F);
                matrix.postScale(1.0F, -1.0F);
                break;
            case 4:
                matrix.postScale(1.0F, -1.0F);
                break;
            case 3:
                matrix.postRotate(180.0F);
                break;
            case 2:
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 1:
            case 0:
                return null;
            default:
                return matrix;
        } 
        return matrix;
    }

    private static final Calendar toCalendar(Date paramDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(paramDate);
        Intrinsics.checkNotNull(calendar);
        return calendar;
    }

    // Shows the PDF prompt dialog at most once; returns whether the PDF case applies
    public static final boolean showDialogIfNeeded(ContactFragment paramContactFragment, boolean paramBoolean) {
        Intrinsics.checkNotNullParameter(paramContactFragment, "<this>");
        // The storage is read only when paramBoolean is true, and the method then returns true
        // even if the dialog was shown before.
        if (paramBoolean && paramContactFragment.getStorage().isShowContactPdfProm()) {
            ContactPdfPromDialog.Companion companion = ContactPdfPromDialog.Companion;
            if (!companion.isPromptShown()) {
                // The flag is set before showing, so a repeat call while the first dialog is up
                // opens no second one.
                companion.setPromptShown(true);
                (new ContactPdfPromDialog()).show(paramContactFragment.getChildFragmentManager(), null);
            } 
            return true;
        } 
        return false;
    }

    public static final boolean showPdfDialogIfNeeded(ContactFragment paramContactFragment, ChildRecord paramChildRecord) {
        Intrinsics.checkNotNullParameter(paramContactFragment, "<this>");
        // A null record counts as having no PDF and returns false without touching the dialog.
        return showDialogIfNeeded(paramContactFragment, (paramChildRecord != null && ChildRecordUtils.containPdf(paramChildRecord)));
    }

    public static final Date startOfDay(Date paramDate) {
        Intrinsics.checkNotNullParameter(paramDate, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(paramDate);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
        // 14:35:20.500 becomes 00:00:00.000 of the same day in the default time zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date date = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    public static final void loadImageWithOrientation(ImageView paramImageView, byte[] paramArrayOfbyte) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(paramImageView, "<this>");
        Intrinsics.checkNotNullParameter(paramArrayOfbyte, "br");
        Point point = new Point();
        // The display size, when it can be read, becomes the decode target, so large photos are
        // subsampled toward screen size.
        Object object = paramImageView.getContext().getSystemService("window");
        if (!(object instanceof WindowManager))
            object = null; 
        WindowManager windowManager = (WindowManager)object;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null)
                display.getSize(point); 
        } 
        Bitmap bitmap1 = decodeSampledBitmap(paramArrayOfbyte, point.x, point.y);
        Matrix matrix = readExifMatrix(paramArrayOfbyte);
        if (matrix != null) {
            // Applying the matrix builds a new, filtered bitmap; without an EXIF transform the
            // sampled bitmap is used as is.
            Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            bitmap1 = bitmap;
        } 
        com.bumptech.glide.Glide.with(paramImageView).load(bitmap1).into(paramImageView);
    }

    public static final Date previousDay(Date paramDate) {
        Intrinsics.checkNotNullParameter(paramDate, "<this>");
        Calendar calendar = toCalendar(paramDate);
        // Field 5 is DATE, and add rolls over month and year boundaries. The first of a month
        // therefore becomes the last day of the previous month, at the same time of day.
        calendar.add(5, -1);
        Date date = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
        return date;
    }

    // The day after, at the same time of day (DateViewsKt.isYesterday).
    public static final Date nextDay(Date paramDate) {
        Intrinsics.checkNotNullParameter(paramDate, "<this>");
        Calendar calendar = toCalendar(paramDate);
        calendar.add(5, 1);
        return calendar.getTime();
    }
}
