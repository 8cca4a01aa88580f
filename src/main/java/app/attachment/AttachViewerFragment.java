/*
 * Fragment that shows one attached file and lets the user share it or close the screen.
 * newInstance writes the bytes to a file in the cache share folder, puts the name and path into
 * the arguments and stores a callback in a static slot. setUpViews later reads those arguments,
 * picks a PDF or image viewer from the name's extension and wires the buttons. The static callback
 * runs when any instance detaches and is then cleared, so calling newInstance again before that
 * replaces the earlier callback.
 */
package app.attachment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.ui.BaseViewBindingFragment;
import app.ui.FragmentAttachViewerBinding;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.Locale;

import jp.melnezo.app.R;
import jp.melnezo.app.view.custom.viewer.ImageViewerLayout;
import jp.melnezo.app.view.custom.viewer.PdfViewerLayout;

import kotlin.text.StringsKt;

/**
 * 添付ファイル閲覧画面のクラス
 */

public class AttachViewerFragment extends BaseViewBindingFragment<FragmentAttachViewerBinding> {
    protected String fileName;

    protected final String getFileName() {
        return fileName;
    }

    protected final void setFileName(@NonNull String fileName) {
        this.fileName = fileName;
    }

    protected String fileDataPath;

    protected final String getFileDataPath() {
        return fileDataPath;
    }

    protected final void setFileDataPath(@NonNull String fileDataPath) {
        this.fileDataPath = fileDataPath;
    }

    /**
     * Static, so it is shared by all instances and only the most recently set callback is kept.
     */
    private static Function0 pendingDetachCallback;

    public static final void setDetachCallback(Function0 callback){
        pendingDetachCallback=callback;
    }

    //default constructor
    public AttachViewerFragment() {
        // InflateFunction builds this screen's view binding for the base class.
        super(InflateFunction.INSTANCE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Read into a local, invoked, then cleared, so each registered callback fires at most
        // once.
        Function0 call=pendingDetachCallback;
        if (call != null) call.invoke();
        pendingDetachCallback=null;
    }

    @Override
    public void setUpViews() {
        // 引数チェック
        if(getArguments()!=null &&
                getArguments().getString("FILE_NAME_KEY")!=null) {
            setFileName(getArguments().getString("FILE_NAME_KEY"));

            // 引数チェック
            if(getArguments() != null &&
                    getArguments().getString("FILE_DATA_PATH_KEY")!=null) {
                setFileDataPath(getArguments().getString("FILE_DATA_PATH_KEY"));

                // 拡張子
                String lowerExtension = getFileName().substring(StringsKt.lastIndexOf(getFileName(), ".", StringsKt.getLastIndex(getFileName()), false) + 1)
                        .toLowerCase(Locale.ROOT);

                // Every other extension, including none or an unknown one, goes to the image
                // viewer.
                if ("pdf".equals(lowerExtension)) {
                    showPdfViewer();
                } else {
                    showImageViewer();
                }

                final FragmentAttachViewerBinding binding = getBinding();
                binding.shareButton.setOnClickListener(view -> {
                    shareFile();
                });
                binding.closeButton.setOnClickListener(view -> {
                    close();
                });

            }
        }
    }

    private void close(){
        requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * ＰＤＦデータを表示
     */
    private void showPdfViewer(){
        PdfViewerLayout pdfViewer = new PdfViewerLayout(requireContext());
        File file=new File(getFileDataPath());
        pdfViewer.setContents(file);
        getBinding().contentFrame.addView(pdfViewer);
    }

    /**
     * 画像データを表示
     */
    private void showImageViewer(){
        ImageViewerLayout imageViewer = new ImageViewerLayout(requireContext());
        imageViewer.setContents(getFileDataPath());
        getBinding().contentFrame.addView(imageViewer);
    }

    private void shareFile(){
        File file=new File(getFileDataPath());
        // The authority must match the FileProvider declared for the app, and the file must sit in
        // a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri=FileProvider.getUriForFile(requireContext(),"jp.melnezo.app.fileprovider",file);
        Intent shareIntent=new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // An unknown extension gives a null MIME type, so a generic binary type is used instead.
        String mimeType=MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file));
        shareIntent.setType(mimeType!=null?mimeType:"application/octet-stream");
        // setFlags replaces any earlier flags; these let the receiving app read and write the
        // content URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(shareIntent,requireContext().getString(R.string.message_attach_share)));
    }

    public static final class Companion {

        private Companion() {}

        public final AttachViewerFragment newInstance(@NonNull Activity activity, @NonNull String filename, @NonNull byte[] bytes, @NonNull Function0 onComplete){
            AttachViewerFragment fragment = new AttachViewerFragment();
            Bundle args=new Bundle();
            args.putString("FILE_NAME_KEY",filename);
            // The bytes are written only if no file of that name exists yet in the share folder,
            // so a repeated name reuses the earlier content.
            File shareFile=ShareFilesKt.saveToShareFile(bytes,activity,filename);
            args.putString("FILE_DATA_PATH_KEY",shareFile.getPath());
            setCallback(null);
            setCallback(onComplete);
            fragment.setArguments(args);
            return fragment;
        }
        protected final void setCallback(Function0 callback) {
            AttachViewerFragment.setDetachCallback(callback);
        }
    }
    public static final Companion  Companion=new Companion();

    /**
     * Static shortcut to the companion's newInstance.
     */
    public static final AttachViewerFragment newInstance(@NonNull Activity activity, @NonNull String filename, @NonNull byte[] bytes, @NonNull Function0 onComplete){
        return Companion.newInstance(activity, filename, bytes, onComplete);
    }

}
