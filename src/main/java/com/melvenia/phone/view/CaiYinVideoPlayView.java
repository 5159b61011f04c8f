/*
 * Hosts a SurfaceView inside a RelativeLayout and plays a local video file on it with MediaPlayer.
 * The player is built only when the surface is created, so setPlayPath, setFormCall and
 * setVideoPlayListener must be called before the surface appears. When the surface is destroyed,
 * the current position is saved and needSeek is set, and the next start() seeks back to it. In
 * call mode, onPrepared starts looping playback and mutes the music stream, and closeVideoPlay
 * unmutes it. Completion, errors and surface loss are reported to the VideoPlayListener.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.phone.Interface.VideoPlayListener;
import com.melvenia.phone.ResourceUtils;

import java.io.IOException;

/**
 * 影音播放器
 * 
 */
public class CaiYinVideoPlayView extends RelativeLayout implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    Context context;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private RelativeLayout parentLayout;
    private MediaPlayer mediaPlayer;

    /**
     * Position in milliseconds saved when the surface goes away; onCompletion resets it to 0.
     */
    int playPosition = 0;
    /**
     * Set when the surface is lost and cleared by the next start(), so the saved position is used
     * once.
     */
    boolean needSeek = false;
    
    /**
     * 当前屏幕宽
     */
    private int screenWidth;

    /**
     * Default path used until setPlayPath replaces it.
     */
    String videoPath = "/storage/sdcard0/CXDM/DownloadCaiXiangImage/aqjy.mp4";
    
    /**
     * Assigned only in call-mode onPrepared; closeVideoPlay checks it for null because it may
     * never have been set.
     */
    AudioManager audioManager;
    
    VideoPlayListener listener;
    
    /**
     * Set through setFormCall; it decides whether onPrepared autoplays and mutes, and whether
     * closeVideoPlay unmutes.
     */
    boolean fromCall = false;
    
    public CaiYinVideoPlayView(Context context) {
        super(context);
        initView(context);
    }

    public CaiYinVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaiYinVideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(
                context,
                ResourceUtils.getResourceId(context, "layout",
                        "cy_caiyin_video_play_layout"), this);

        screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        surfaceView = (SurfaceView) findViewById(//
                ResourceUtils.getResourceId(context, "id", "video_view"));
        parentLayout = (RelativeLayout) findViewById(//
                ResourceUtils.getResourceId(context, "id", "layout_id"));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        int width = screenWidth;
        // Height keeps a 4:3 ratio to the screen width; a width of 1080 gives 1080*480/640 = 810.
        // The multiplication comes before the division, so less is lost to integer rounding.
        int height = screenWidth * 480 / 640;
        surfaceHolder.setFixedSize(width, height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        surfaceView.setLayoutParams(params);
        // The new size is applied to both the surface buffer and the view's layout params so the
        // picture is not stretched.
        parentLayout.updateViewLayout(surfaceView, params);

    }
    
    /**
     * Releases any earlier player first so only one player holds the surface. A missing or
     * unreadable file makes setDataSource or prepare throw, and surfaceCreated catches and logs
     * the error.
     */
    private void preparePlayer() throws IllegalArgumentException,
            IllegalStateException, IOException {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(videoPath);
        mediaPlayer.setDisplay(surfaceHolder);
        // prepare is synchronous, so this call blocks the calling thread until the file is ready.
        mediaPlayer.prepare();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Stops the player only if it is playing, then releases it and sets it to null, so later
     * start, pause and stop calls do nothing. The music stream is unmuted only in call mode.
     */
    public void closeVideoPlay(){
        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(fromCall){
            if(audioManager!=null)audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }
    
    /**
     * Returns false when no player exists, such as before the surface is created or after
     * closeVideoPlay.
     */
    public boolean isPlaying(){
        if(mediaPlayer!=null){
            return mediaPlayer.isPlaying();
        }
        return false;
    }
    
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PrintLog.v("cyvideo", ">>> onCompletion");
        this.playPosition = 0;
        // The listener is used without a null check, so setVideoPlayListener must have been called
        // first.
        listener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onPalyError();
        // Returning false tells MediaPlayer the error was not handled, so onCompletion also fires
        // and the listener receives both events.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(fromCall){
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Always restarts from 0, whereas start() may resume the position saved when the surface was
     * lost.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }
    
    public void setFormCall(boolean fromCall){
        this.fromCall = fromCall;
    }

    public void setLooping(boolean looping) {
        // There is no null check here, so this is valid only while a player exists.
        mediaPlayer.setLooping(looping);
    }

    public boolean setPlayPath(String path) {
        // The path is stored even when the file does not exist; the return value only reports
        // whether it exists.
        videoPath = path;
        return FileManager.isFileExist(videoPath);
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (mediaPlayer != null) {
            if (needSeek) {
                mediaPlayer.seekTo(playPosition);
            }
            // Cleared even when no seek was needed, so a saved position is applied at most once.
            needSeek = false;
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Before this runs, mediaPlayer is null and the playback controls do nothing; a
            // failure here is only logged.
            preparePlayer();
        } catch (Exception e) {
            PrintLog.e("cyvideo", ">>>error");
        }

        PrintLog.v("cyvideo", ">>>surface created--------2");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PrintLog.v("cyvideo", ">>> surfaceDestroyed");
        if (mediaPlayer != null) {
            // The player is not released here; the next surfaceCreated replaces it, and start()
            // then seeks to this saved position.
            playPosition = mediaPlayer.getCurrentPosition();
        }
        needSeek = true;
        listener.clickHoneKey();
    }

}
