/*
 * Scans barcodes from the live camera and from a picked image, and sends the first non-empty
 * decoded value to a ViewModel it shares with the host activity. onCreate registers the permission
 * launcher and the document-picker launcher. onViewCreated binds the views, wires the observers
 * and buttons, then either starts the camera or asks for permission; the permission result
 * re-enters startCamera. When the provider future resolves, a preview use case and an analysis use
 * case are bound to the view lifecycle and the ML Kit scanner is created. Frames then pass through
 * analyzeImage one at a time. onDestroyView closes the scanner, unbinds the camera, resets the
 * started flag and drops the view references.
 */
package com.solvezo.scan_login.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.solvezo.scan_login.R;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;

import java.util.concurrent.atomic.AtomicBoolean;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Barcode / QR code scanner fragment using CameraX and the ML Kit Barcode API.
 *
 * <ul>
 *   <li>Uses {@link ProcessCameraProvider} + {@link Preview} + {@link ImageAnalysis}
 *       to feed camera frames to ML Kit.</li>
 *   <li>Requests {@link Manifest.permission#CAMERA} on start and shows a
 *       hint if permission is denied.</li>
 *   <li>Decoded value is pushed to {@link BarScanMlViewModel#setScanResult},
 *       which the parent activity observes to close itself and return OK.</li>
 * </ul>
 */
@AndroidEntryPoint
public class BarScanMainFragment extends Hilt_BarScanMainFragment {

    private static final String TAG = "BarScanMainFragment";
    /**
     * Bundle key read in onViewCreated; if the arguments or the key are missing, the torch button
     * stays hidden.
     */
    private static final String ARG_SHOW_TORCH = "arg_show_torch";

    // ---- ViewModel -------------------------------------------------------
    private BarScanMlViewModel mViewModel;

    // ---- CameraX ---------------------------------------------------------
    private PreviewView mPreviewView;
    /**
     * Its animation starts only after the camera is bound, and onDestroyView stops it.
     */
    private ScanOverlayView mScanOverlay;
    /**
     * Stays null until the provider future resolves; it is kept afterwards so that onDestroyView
     * can unbind.
     */
    private ProcessCameraProvider mCameraProvider;
    /**
     * Stays null until binding succeeds, and the torch click does nothing while it is null.
     */
    private Camera mCamera;
    /**
     * Created in bindCameraUseCases and used for both live frames and album images; onDestroyView
     * closes it and sets it back to null.
     */
    private BarcodeScanner mBarcodeScanner;
    // Only one frame is handed to ML Kit at a time
    private final AtomicBoolean mIsProcessing = new AtomicBoolean(false);
    // Guards against multiple ProcessCameraProvider.getInstance().addListener() calls
    private boolean mCameraStarted = false;

    // ---- Views -----------------------------------------------------------
    private TextView mTvHint;
    /**
     * Visible only when the fragment was built with showTorch true; its alpha follows the torch
     * LiveData.
     */
    private ImageButton mBtnTorch;
    private ImageButton mBtnAlbum;

    // ---- Activity result launchers ---------------------------------------
    private ActivityResultLauncher<String[]> mAlbumLauncher;

    // ---- Permission launcher (registered in onCreate) --------------------
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    /**
     * Keeps the torch button hidden; this is the form the host activity calls.
     */
    public static BarScanMainFragment newInstance() {
        return newInstance(false);
    }

    /**
     * @param showTorch Pass {@code true} to reveal the flashlight / torch button.
     */
    public static BarScanMainFragment newInstance(boolean showTorch) {
        // The flag travels in the arguments Bundle, so it survives when the system recreates the
        // fragment.
        BarScanMainFragment fragment = new BarScanMainFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_TORCH, showTorch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the activity observing getScanResult sees the same instance
        // this fragment writes to.
        mViewModel = new ViewModelProvider(requireActivity()).get(BarScanMlViewModel.class);
        // Register at creation time — registerForActivityResult must be called
        // before the Fragment is created, and view lifecycle is too late.
        registerPermissionLauncher();
        registerAlbumLauncher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.bar_scan_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPreviewView = view.findViewById(R.id.preview_view);
        mScanOverlay = view.findViewById(R.id.scan_overlay);
        mTvHint      = view.findViewById(R.id.tv_hint);
        mBtnTorch    = view.findViewById(R.id.docip_scan_btn_torch);
        mBtnAlbum    = view.findViewById(R.id.docip_scan_btn_album);

        // A fragment with no arguments falls back to false, hiding the torch.
        boolean showTorch = getArguments() != null
                && getArguments().getBoolean(ARG_SHOW_TORCH, false);
        mBtnTorch.setVisibility(showTorch ? View.VISIBLE : View.GONE);

        // The observers use the view lifecycle owner, so they are dropped with the view and added
        // again when the view is recreated.
        setupObservers();
        setupTorchButton();
        setupAlbumButton();

        // Start the camera if permission is granted, otherwise ask for it first
        checkCameraPermission();
    }

    // -----------------------------------------------------------------------
    // Permission launcher (registerForActivityResult must be called before STARTED)
    // -----------------------------------------------------------------------
    private void registerPermissionLauncher() {
        // The returned result is ignored; the permission is checked again directly, so both grant
        // and denial are judged by the current state.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startCamera();
                    } else {
                        // On denial the camera stays off and mCameraStarted stays false, so a
                        // later call can still start it.
                        Toast.makeText(requireContext(), "需要相机权限才能进行扫码", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // -----------------------------------------------------------------------
    // Album launcher (registerForActivityResult must be called before STARTED)
    // -----------------------------------------------------------------------
    private void registerAlbumLauncher() {
        // OpenDocument takes an array of MIME types and hands back null when the user cancels.
        mAlbumLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    if (uri != null) scanAlbumImage(uri);
                });
    }

    /**
     * When the permission is missing, it passes the permission details and mPermissionLauncher to
     * PermissionManager; the launcher's callback then decides whether the camera starts.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            PermissionInfo permissionInfo = new PermissionInfo(
                    Manifest.permission.CAMERA,
                    "相机权限",
                    true,
                    "需要使用相机进行扫码，请允许相机权限。",
                    "扫码功能需要相机权限，请在设置中允许相机权限后重试。"
            );
            PermissionManager.requirePermissions(
                    mPermissionLauncher,
                    requireActivity(),
                    permissionInfo
            );
        }
    }

    // -----------------------------------------------------------------------
    // Start CameraX
    // -----------------------------------------------------------------------
    private void startCamera() {
        // 防止重复绑定
        if (mCameraStarted) return;
        // Set before the asynchronous provider lookup, so a second call made while waiting returns
        // early; onDestroyView resets it.
        mCameraStarted = true;

        ListenableFuture<ProcessCameraProvider> providerFuture =
                ProcessCameraProvider.getInstance(requireContext());

        // The listener runs on the main executor, so the view fields and the CameraX binding are
        // only touched on the main thread.
        providerFuture.addListener(() -> {
            try {
                // get() does not block here because the listener runs after the future completes;
                // a failed future throws and lands in the catch below.
                mCameraProvider = providerFuture.get();
                // The view may have been destroyed while the provider was pending.
                if (mPreviewView == null) return;
                bindCameraUseCases();
            } catch (Exception e) {
                Log.e(TAG, "CameraX 初始化失败", e);
                // mTvHint may already be null if the view was destroyed while the future was
                // pending.
                if (mTvHint != null) mTvHint.setText("相机初始化失败，请重试");
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    private void bindCameraUseCases() {
        // Returns early when the provider was never obtained.
        if (mCameraProvider == null) return;

        // 1. Preview use case
        Preview preview = new Preview.Builder()
                .setTargetResolution(new android.util.Size(1280, 720))
                .build();
        // The 1280x720 size is a target; CameraX may pick the nearest size the camera supports.
        preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

        // 2. ImageAnalysis use case（feed frames to ML Kit）
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new android.util.Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // 3. Build scanner with ALL_FORMATS to recognise QR, 1D and 2D codes
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                        .build();
        // Reassigned on every bind; onDestroyView closes whichever instance is current.
        mBarcodeScanner = BarcodeScanning.getClient(options);

        // The analyzer runs on the main executor, so analyzeImage, the ML Kit listeners and
        // LiveData.setValue all share the main thread.
        imageAnalysis.setAnalyzer(
                ContextCompat.getMainExecutor(requireContext()),
                this::analyzeImage);

        // 4. Bind to lifecycle（precondition: CAMERA permission already granted）
        mCameraProvider.unbindAll();
        // unbindAll above clears earlier use cases, so only these two stay bound; tying them to
        // the view lifecycle owner stops the camera when the view is destroyed.
        mCamera = mCameraProvider.bindToLifecycle(
                getViewLifecycleOwner(),
                CameraSelector.DEFAULT_BACK_CAMERA,
                preview,
                imageAnalysis);

        // Start the overlay animation now that the preview is live
        mScanOverlay.startAnimation();
    }

    // -----------------------------------------------------------------------
    // ImageProxy → InputImage → ML Kit → result
    // -----------------------------------------------------------------------
    @ExperimentalGetImage
    private void analyzeImage(ImageProxy imageProxy) {
        // 上一帧尚未处理完时直接丢弃当前帧
        if (!mIsProcessing.compareAndSet(false, true)) {
            // A dropped frame must still be closed; ImageAnalysis hands out no new frame until the
            // current one is released.
            imageProxy.close();
            return;
        }

        // getImage needs the ExperimentalGetImage opt-in on this method and can return null.
        Image mediaImage = imageProxy.getImage();
        if (mediaImage == null) {
            // The flag is cleared before returning, or no later frame would ever be analysed.
            mIsProcessing.set(false);
            imageProxy.close();
            return;
        }

        // Passing the frame's rotation lets ML Kit read the image upright, whatever the sensor's
        // orientation.
        InputImage inputImage = InputImage.fromMediaImage(
                mediaImage,
                imageProxy.getImageInfo().getRotationDegrees());

        // The proxy is closed only in the complete listener, because ML Kit reads the underlying
        // Image asynchronously.
        mBarcodeScanner.process(inputImage)
                .addOnSuccessListener(barcodes -> {
                    // 循环找第一个非空值，null value 跳过
                    for (Barcode barcode : barcodes) {
                        String rawValue = barcode.getRawValue();
                        if (rawValue != null && !rawValue.isEmpty()) {
                            // Only the first barcode with a non-empty raw value is used. For
                            // example, if a frame holds two codes and the first has a null value,
                            // the second code is reported.
                            handleScanResult(rawValue, barcode.getFormat());
                            break;
                        }
                    }
                })
                .addOnFailureListener(e -> Log.e(TAG, "条形码识别失败", e))
                // 无论成功/失败，都在这里释放锁并关闭图像
                .addOnCompleteListener(task -> {
                    // Runs after both success and failure, so at most one frame is with ML Kit at
                    // a time.
                    mIsProcessing.set(false);
                    imageProxy.close();
                });
    }

    // -----------------------------------------------------------------------
    // Handle scan result
    // -----------------------------------------------------------------------
    private void handleScanResult(String value, int barcodeFormat) {
        // Each frame that decodes calls this until the activity finishes. The activity's
        // mResultHandled flag ignores every value after the first.
        String formatName = getBarcodeFormatName(barcodeFormat);
        // The result is published before the status text, and the activity's observer reacts to it
        // by setting RESULT_OK and finishing.
        mViewModel.setScanResult(value);
        mViewModel.setStatusText("扫描成功: " + formatName);
        Log.d(TAG, "扫码结果 [" + formatName + "]: " + value);
    }

    // -----------------------------------------------------------------------
    // ViewModel LiveData observers
    // -----------------------------------------------------------------------
    private void setupObservers() {
        // The hint starts with the ViewModel's default prompt and shows the format name after a
        // scan. Because the ViewModel is scoped to the activity, the text survives view
        // recreation.
        mViewModel.getStatusText().observe(getViewLifecycleOwner(), status -> {
            if (mTvHint != null) mTvHint.setText(status);
        });

        mViewModel.getTorchOn().observe(getViewLifecycleOwner(), on -> {
            if (mBtnTorch == null) return;
            // The button is fully opaque when the torch is on and half transparent when it is off.
            mBtnTorch.setAlpha(on ? 1f : 0.5f);
        });
    }

    // -----------------------------------------------------------------------
    // Torch
    // -----------------------------------------------------------------------
    private void setupTorchButton() {
        mBtnTorch.setOnClickListener(v -> {
            if (mCamera == null) return;
            // A null value counts as off, so the first click turns the torch on; for example, a
            // current value of false gives torchOn true.
            boolean torchOn = !Boolean.TRUE.equals(mViewModel.getTorchOn().getValue());
            // enableTorch completes asynchronously, but the LiveData is updated right away without
            // waiting for it.
            mCamera.getCameraControl().enableTorch(torchOn);
            mViewModel.setTorchOn(torchOn);
        });
    }

    // -----------------------------------------------------------------------
    // Album / local image scan
    // -----------------------------------------------------------------------
    private void setupAlbumButton() {
        // The filter admits any image MIME type.
        mBtnAlbum.setOnClickListener(v ->
                mAlbumLauncher.launch(new String[]{"image/*"}));
    }

    private void scanAlbumImage(Uri uri) {
        // The scanner exists only after the camera is bound, so album scanning is unavailable
        // while the camera permission is denied.
        if (mBarcodeScanner == null) {
            Toast.makeText(requireContext(), "扫码引擎尚未就绪，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // fromFilePath throws when the URI can't be read; the catch below turns that into a
            // toast.
            InputImage inputImage = InputImage.fromFilePath(requireContext(), uri);
            mBarcodeScanner.process(inputImage)
                    .addOnSuccessListener(barcodes -> {
                        // An empty list shows a toast, while a list whose raw values are all null
                        // or empty ends with no message.
                        if (barcodes.isEmpty()) {
                            Toast.makeText(requireContext(), "未识别到条形码/二维码",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (Barcode barcode : barcodes) {
                            String rawValue = barcode.getRawValue();
                            if (rawValue != null && !rawValue.isEmpty()) {
                                handleScanResult(rawValue, barcode.getFormat());
                                break;
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "相册图片扫码失败", e);
                        Toast.makeText(requireContext(), "图片扫码失败", Toast.LENGTH_SHORT).show();
                    });
        } catch (Exception e) {
            Log.e(TAG, "加载相册图片失败", e);
            Toast.makeText(requireContext(), "无法加载所选图片", Toast.LENGTH_SHORT).show();
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    /** Maps ML Kit barcode format constants to human-readable names. */
    private String getBarcodeFormatName(int format) {
        // Unlisted formats return a fallback label that includes the raw int.
        switch (format) {
            case Barcode.FORMAT_QR_CODE:      return "QR码";
            case Barcode.FORMAT_CODE_128:      return "Code 128";
            case Barcode.FORMAT_CODE_39:       return "Code 39";
            case Barcode.FORMAT_CODE_93:       return "Code 93";
            case Barcode.FORMAT_CODABAR:       return "Codabar";
            case Barcode.FORMAT_DATA_MATRIX:   return "Data Matrix";
            case Barcode.FORMAT_EAN_8:         return "EAN-8";
            case Barcode.FORMAT_EAN_13:        return "EAN-13";
            case Barcode.FORMAT_ITF:           return "ITF";
            case Barcode.FORMAT_UPC_A:         return "UPC-A";
            case Barcode.FORMAT_UPC_E:         return "UPC-E";
            case Barcode.FORMAT_PDF417:        return "PDF417";
            case Barcode.FORMAT_AZTEC:         return "Aztec";
            default:                           return "未知格式(" + format + ")";
        }
    }

    // -----------------------------------------------------------------------
    // Lifecycle cleanup
    // -----------------------------------------------------------------------
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The animation is stopped before the overlay reference is dropped below.
        if (mScanOverlay != null) {
            mScanOverlay.stopAnimation();
        }

        if (mBarcodeScanner != null) {
            // Once the scanner is set to null, scanAlbumImage shows its not-ready toast until the
            // camera is bound again.
            mBarcodeScanner.close();
            mBarcodeScanner = null;
        }

        // Release CameraX — unbindAll stops the Preview and ImageAnalysis pipelines
        if (mCameraProvider != null) {
            // The provider itself is kept; only the use cases are released.
            mCameraProvider.unbindAll();
        }
        // Reset so that a recreated view can start the camera again.
        mCameraStarted = false;

        // The fragment outlives its view, and the pending provider listener checks mPreviewView
        // for null before binding.
        mPreviewView = null;
        mScanOverlay = null;
        mTvHint      = null;
        mBtnTorch    = null;
        mBtnAlbum    = null;
    }
}
