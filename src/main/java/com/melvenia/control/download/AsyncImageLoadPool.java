/*
 * Loads bitmaps in the background for image views and plain callbacks, and keeps them in a static,
 * access-ordered memory cache bounded by total bytes and item count. A request first checks the
 * cache. On a ThreadExecutor worker it then tries the local file path given by the
 * IOnGetImageSuccess listener, and then downloads over HTTP, following up to three redirects, and
 * caches whatever it gets. Results go back through two Handlers on the Looper of the thread that
 * built the instance: one passes success or failure to the IGetImage and IGetImageComplete
 * callbacks, the other sets the view background unless the view was rebound meanwhile. The cache
 * and the failed, locked and view-url records are static and shared by every instance, while
 * lock() and unlock() pause and resume only this instance's queued view loads.
 */
package com.melvenia.control.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvenia.control.download.Interface.IGetImage;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.download.Interface.IOnGetImageSuccess;
import com.melvenia.control.threadfactory.ThreadExecutor;
import com.melvenia.control.util.PrintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用于异步加载列表图片;内存LRU图片缓存
 * 
 */
public class AsyncImageLoadPool
{

    /**
     * 清理缓存时保留的大小
     */
    public static long REMOVE_CAPACITY_SIZE = 0;

    /**
     * 缓存的最大图片数
     */
    public static final int CACHE_MAX_ITEMS = 60;

    /**
     * 默认开启低于本机内存1/6的最大空间用作缓存
     */
    public static long HARD_CACHE_CAPACITY_SIZE = 1024 * 1024 * 8;

    /**
     * 单张图片的最大缓存大小,约3MB
     */
    private static long maxItemSize = 3000 * 1000;

    /**
     * 缓存大小
     */
    private static long cacheSize = 0;

    /**
     * 缓存链表
     */
    private static LinkedHashMap<String, Bitmap> memoryCache = null;

    /**
     * Weak references whose still-live bitmaps clearImage recycles; clearPool empties the list.
     */
    private static final ArrayList<WeakReference<Bitmap>> bitmapRefs = new ArrayList<WeakReference<Bitmap>>(10);

    /**
     * 用于存放加载失败的图片URL，下次不再请求
     */
    private static final ArrayList<String> failedUrls = new ArrayList<String>();

    /**
     * 用于存放锁定的图片url，下次不再移除
     */
    private static final ArrayList<String> lockedUrls = new ArrayList<String>();

    /**
     * Holds the url each ImageView last asked for, with weak keys so views can be collected.
     * isRequestStale compares against it to drop outdated results, and the cache-clearing code
     * skips recycling any bitmap whose url is still a value here.
     */
    private static Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * 判获取当前下载的ImageCard item所对应的position，避免出现图片错乱
     */
    private int hashPostion = -1;

    /**
     * 下载完成后回调接口
     */
    private IGetImageComplete mGetImageComplete;

    /**
     * ImageCard用于图片下载完成后的回调
     */
    private IGetImage mGetImage = null;

    /**
     * Supplies getLocalSavePath for each url and is told through onGetImageSuccess only when a
     * bitmap came from the network, not from the cache or a local file.
     */
    private IOnGetImageSuccess successListener = null;

    /**
     * Monitor used to pause ImageLoaderRunnable: lock() clears mAllowLoad and unlock() sets it
     * again and calls notifyAll on this object.
     */
    private Object lock = new Object();

    public int mStartLoadLimit = 0;
    public int mStopLoadLimit = 0;
    /**
     * False after lock(), true after unlock() or restore(); queued view loads wait while it is
     * false.
     */
    public boolean mAllowLoad = true;
    public boolean firstLoad = true;

    /**
     * 将加载结果转交主线程handler的消息队列处理
     */
    private Handler postHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            PostMessage message = (PostMessage) msg.obj;
            // The PostMessage comes from loadAndPost on a worker, so the callbacks run on this
            // handler's thread rather than on the worker.
            onPostExecute(message.isSuccess, message.url, message.bitmap);
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    /**
     * 将图片显示转交主线程handler的消息队列处理
     */
    private Handler displayHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            PhotoToLoad p = (PhotoToLoad) msg.obj;
            // Drops the result if the view was rebound to another url, or was removed from
            // imageViewUrls (for example by clearPool), while the load ran.
            if (isRequestStale(p)) return false;

            // A failed load gives null, and a trim or clearPool may have recycled the bitmap
            // since, so both cases fall back to the default drawable.
            if (p.mBitmap == null || p.mBitmap.isRecycled())
            {
                p.imageView.setBackgroundDrawable(p.defaultDrawable);
            }
            else
            {
                p.imageView.setBackgroundDrawable(new BitmapDrawable(p.mBitmap));
            }

            return false;
        }
    });

    /**
     * Runs once when the class loads, replacing the 8 MB starting cap with one sixth of the VM's
     * max heap. For example, a 192 MB heap gives a 32 MB cap and a removal target of about 10.7
     * MB.
     */
    static
    {
        if (memoryCache == null)
        {
            // Access order (true) makes every get and put move the entry to the end, so
            // trimMemoryCache meets the least recently used entries first.
            memoryCache = new LinkedHashMap<String, Bitmap>(20, 0.75f, true);

            setCacheCapacity(Runtime.getRuntime().maxMemory()/6);
        }
    }

    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photo;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p)
        {
            bitmap = b;
            photo = p;
        }

        @Override
        public void run()
        {
            // Same staleness check as displayHandler, but this one sets the image content rather
            // than the background.
            if (isRequestStale(photo)) return;
            if (bitmap != null) photo.imageView.setImageBitmap(bitmap);
            else photo.imageView.setImageDrawable(photo.defaultDrawable);
        }
    }

    /**
     * Row bytes times height is the pixel memory, so a 100x100 ARGB_8888 bitmap counts 400 * 100 =
     * 40,000 bytes; null counts as zero.
     */
    private static long getBitmapSize(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return 0;
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public AsyncImageLoadPool(IGetImage listener, IOnGetImageSuccess successListener)
    {
        this.mGetImage = listener;
        this.successListener = successListener;
    }

    public AsyncImageLoadPool(IOnGetImageSuccess successListener)
    {
        this.successListener = successListener;
    }

    /**
     * hashPosition is passed back to IGetImageComplete so the caller can tell which list item a
     * result belongs to.
     */
    public AsyncImageLoadPool(int hashPosition, IGetImageComplete listener, IOnGetImageSuccess successListener)
    {
        this.hashPostion = hashPosition;
        this.mGetImageComplete = listener;
        this.successListener = successListener;
    }

    /**
     * Returns null for a null path, a missing file, or a failed decode, IO error or out-of-memory,
     * so loadBitmap then goes on to the network.
     */
    private Bitmap loadLocalBitmap(String localPath)
    {
        Bitmap bitmap = null;
        if (localPath != null)
        {
            File file = new File(localPath);
            if (file.exists())
            {
                FileInputStream stream = null;
                try
                {
                    stream = new FileInputStream(file);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inDither = false;
                    opts.inPurgeable = true;
                    // Reusable 12 KB scratch buffer for the decoder, given per call so concurrent
                    // workers do not share it.
                    opts.inTempStorage = new byte[12 * 1024];
                    bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, opts);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (OutOfMemoryError er)
                {
                    er.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The stream is closed on every path, including after a caught
                    // OutOfMemoryError.
                    if (stream != null)
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    private static void setCacheCapacity(long capacity)
    {
        HARD_CACHE_CAPACITY_SIZE = capacity;
        // The removal target is one third of the cap, and trimming stops once the cache falls to
        // it.
        REMOVE_CAPACITY_SIZE = capacity/3;
    }

    /**
     * 加载图片并发送消息处理缓存
     * 
     * @param url
     */
    private void loadAndPost(String url, String localPath)
    {
        // Runs on a worker thread; isSuccess means only that a non-null bitmap came back from
        // cache, file or network.
        Bitmap bmp = loadBitmap(url, localPath);
        final PostMessage m = new PostMessage();
        m.bitmap = bmp;
        m.url = url;
        m.isSuccess = (bmp != null);
        Message message = postHandler.obtainMessage();
        message.obj = m;
        postHandler.sendMessage(message);
    }

    public void addLockImage(String url)
    {
        // Only one url is locked at a time, since each call replaces the previous one.
        // trimMemoryCache never removes the locked entry, and clearPool does not recycle it.
        lockedUrls.clear();
        lockedUrls.add(url);
    }

    public void clearImage()
    {
        for (int i = 0; i < bitmapRefs.size(); i++)
        {
            if (bitmapRefs.get(i).get() != null && !bitmapRefs.get(i).get().isRecycled())
            {
                bitmapRefs.get(i).get().recycle();
            }
            bitmapRefs.remove(i);
        }
    }

    /**
     * 清理缓存池
     */
    public static synchronized void clearPool()
    {

        // Runs under the class lock, so no cache method can change the map during this walk.
        for (Map.Entry<String, Bitmap> entry : memoryCache.entrySet())
        {
            // Null or already recycled bitmaps need no work, and a bitmap whose url a view still
            // holds must not be recycled under it.
            if (entry.getValue() == null || entry.getValue().isRecycled() || imageViewUrls.containsValue(entry.getKey()))
            {
                continue;
            }
            // Every cached bitmap is recycled except the one under the locked url, if one is set,
            // and those a view still shows; these entries are still dropped from the map.
            if (lockedUrls != null && lockedUrls.size() > 0 && !entry.getKey().equals(lockedUrls.get(0)) || lockedUrls != null && lockedUrls.size() == 0)
            {
                entry.getValue().recycle();
            }
        }
        // Clearing imageViewUrls makes every request still in flight stale, so their results are
        // not shown.
        cacheSize = 0;
        memoryCache.clear();
        bitmapRefs.clear();
        imageViewUrls.clear();
    }

    /**
     * Callback-only path: no view is bound, and the result goes only to the listeners through
     * postHandler.
     */
    public void execute(final String url)
    {
        // url must be non-null; urls without "http" in any case are skipped. successListener must
        // also be non-null here and in ImageLoaderRunnable.
        if (failedUrls.contains(url) || url.toLowerCase().indexOf("http") < 0)
        {
            return;
        }
        ThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String localPath = successListener.getLocalSavePath(url);
                loadAndPost(url, localPath);
            }
        });
    }

    public void execute(final String url, final ImageView i, final Drawable d)
    {
        // Passing -1 for both sizes turns off resizing, since ImageLoaderRunnable scales only when
        // width and height are both positive.
        execute(url, i, d, -1, -1);
    }

    /**
     * 根据url异步从缓存或本地+网络获取图片，并绘制成Bitmap
     * 
     * @param url
     * @param i
     * @param d
     * @param width
     * @param height
     */
    public void execute(final String url, final ImageView i, final Drawable d, int width, int height)
    {
        // A url without "http", or one that failed before with a not-found or malformed error,
        // gets the default drawable at once and no load.
        if (url.toLowerCase().indexOf("http") < 0 || failedUrls.contains(url))
        {
            i.setBackgroundDrawable(d);
            PrintLog.i("AsyncImageLoadPool", "服务器端不存在url===" + url);
            return;
        }

        try
        {
            final PhotoToLoad p = new PhotoToLoad(url, i, d, width, height);
            // Binding the view before the lookup makes any older request for the same view stale,
            // so a recycled list row cannot show an earlier image.
            imageViewUrls.put(i, url);
            Bitmap bmp = getDrawableFromCache(url);
            // On a miss the default shows right away, and displayHandler swaps in the loaded
            // bitmap later if the binding still matches.
            if (bmp == null || bmp.isRecycled())
            {
                ThreadExecutor.execute(new ImageLoaderRunnable(p));
                i.setBackgroundDrawable(d);
            }
            else
            {
                i.setBackgroundDrawable(new BitmapDrawable(bmp));
            }
        }
        catch (Exception e)
        {
            i.setBackgroundDrawable(d);
        }
    }

    /**
     * Trims the cache on a worker and pauses loading. Tasks already past their wait keep running,
     * and new ones block until unlock().
     */
    public void lock()
    {
        ThreadExecutor.execute(new Runnable()
        {

            @Override
            public void run()
            {
                trimMemoryCache();
            }
        });
        mAllowLoad = false;
        firstLoad = false;

    }

    /**
     * On success both callbacks get the bitmap, and on failure both are notified. Exceptions
     * thrown by callbacks are printed, so they do not escape into the Handler.
     */
    protected void onPostExecute(boolean isSuccess, String url, Bitmap bitmap)
    {
        try
        {
            if (isSuccess)
            {
                if (mGetImageComplete != null)
                {
                    mGetImageComplete.onGetImageComplete(hashPostion, bitmap);
                }

                if (mGetImage != null)
                {
                    mGetImage.onGetImageSuccess(bitmap);
                }
            }
            else
            {
                if (mGetImageComplete != null)
                {
                    mGetImageComplete.onGetImageComplete(hashPostion, null);
                }

                if (mGetImage != null)
                {
                    mGetImage.onGetImageFail();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void restore()
    {
        mAllowLoad = true;
        firstLoad = true;

    }

    public void setLoadLimit(int max, int min)
    {
        // Values are stored only when max is not greater than min: (10, 5) is ignored, while (5,
        // 10) stores start 5 and stop 10.
        if (max > min) return;
        mStartLoadLimit = max;
        mStopLoadLimit = min;
    }

    public void unlock()
    {
        mAllowLoad = true;
        synchronized (lock)
        {
            lock.notifyAll();
        }
    }

    /**
     * Tries three sources in order: cache, then local file, then network. Whatever is found is put
     * into the cache, but only the network result is reported to successListener.
     */
    private Bitmap loadBitmap(String url, String localPath)
    {
        Bitmap bitmap = getDrawableFromCache(url);
        if (bitmap == null)
        {
            bitmap = loadLocalBitmap(localPath);
            if (bitmap != null)
            {
                saveDrawable2Cache(url, bitmap);
            }
            else
            {
                // redirectCount is static, so it is reset before each download to give it a fresh
                // budget of three redirects.
                redirectCount = 0;
                bitmap = getDrawableFromUrl(url);
                if (bitmap != null)
                {
                    saveDrawable2Cache(url, bitmap);
                    // Synchronizing on failedUrls lets only one worker at a time run the success
                    // callback.
                    synchronized (failedUrls)
                    {
                        if (successListener != null)
                        {
                            successListener.onGetImageSuccess(url, bitmap);
                        }
                    }

                }
            }

        }
        return bitmap;
    }

    @SuppressWarnings("unused")
    private class ImageLoaderRunnable implements Runnable
    {

        PhotoToLoad p;

        public ImageLoaderRunnable(PhotoToLoad photo)
        {
            p = photo;
        }

        @Override
        public void run()
        {
            // While loading is paused by lock(), the task waits once until unlock() calls
            // notifyAll; the flag is read again under the lock, so an unlock() just before the
            // wait is not missed.
            if (!mAllowLoad)
            {
                synchronized (lock)
                {
                    try
                    {
                        if (!mAllowLoad) lock.wait();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // The local path is looked up only after any pause, so the listener sees the request
            // when it really runs.
            p.localPath = successListener.getLocalSavePath(p.url);
            // The first check skips disk and network work for a view that was already rebound
            // while the task waited in the queue.
            if (isRequestStale(p)) return;
            Bitmap bmp = null;
            try
            {
                bmp = loadBitmap(p.url, p.localPath);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            // Only a usable bitmap with both target sizes positive is scaled, and the scaled copy
            // replaces the cached entry under the same class lock the static cache methods use.
            if (p.width > 0 && p.height > 0 && bmp != null && !bmp.isRecycled())
            {
                bmp = zoomBitmap(bmp, p.width, p.height);
                synchronized (AsyncImageLoadPool.class)
                {
                    memoryCache.put(p.url, bmp);
                }
            }
            // A second check, because the load may take long and the view may have been rebound
            // during it.
            if (isRequestStale(p)) return;
            p.mBitmap = bmp;
            Message message = displayHandler.obtainMessage();
            message.obj = p;
            displayHandler.sendMessage(message);
        }
    }

    @SuppressWarnings("unused")
    private final class PhotoToLoad
    {
        public String url;

        public ImageView imageView;

        public int width = 0, height = 0;

        public String localPath;

        private Drawable defaultDrawable;

        public Bitmap mBitmap;

        public PhotoToLoad(String url, ImageView i, Drawable defDrawable, int width, int height)
        {
            this.url = url;
            this.defaultDrawable = defDrawable;
            imageView = i;
            this.width = width;
            this.height = height;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // Throws ClassCastException if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static synchronized Bitmap getDrawableFromCache(String cache)
    {
        Bitmap bmp = null;
        // get also counts as an access and moves the entry to the end of the LRU order.
        if (memoryCache.containsKey(cache))
        {
            bmp = memoryCache.get(cache);
        }
        return bmp;
    }

    static int redirectCount = 0;

    public static Bitmap getDrawableFromUrl(String url)
    {
        Bitmap bitmap = null;
        try
        {
            if (url == null)
            {
                return null;
            }

            URL _url = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();

            if (conn != null)
            {
                // Sets only the connect timeout of 30 seconds; the read is not bounded here.
                conn.setConnectTimeout(30 * 1000);

                // Redirects are followed by recursion on the Location header. With the counter
                // starting at 0, redirects 1 to 3 are followed, and a fourth raises it to 4, falls
                // through and returns null.
                if (conn.getResponseCode() == 301 || conn.getResponseCode() == 302)
                {
                    String location = conn.getHeaderField("Location");
                    if (!TextUtils.isEmpty(location))
                    {
                        redirectCount++;
                        if (redirectCount <= 3) return getDrawableFromUrl(location);
                    }
                }
                else if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206)
                {
                    // Both a full (200) and a partial (206) response are decoded as a whole image.
                    InputStream inputStream = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) inputStream.close();
                    return bitmap;
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // Not-found and malformed urls go into failedUrls, so both execute paths skip them
            // from then on. Out-of-memory and other errors are not recorded and can be retried.
            failedUrls.add(url);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            failedUrls.add(url);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized boolean isDrawableInCache(String url)
    {
        // Unlike get, containsKey does not change the access order.
        return memoryCache.containsKey(url);
    }

    /**
     * Runs only when bytes exceed the cap or there are more than 60 items. It then removes least
     * recently used entries until the bytes fall to the target or 12 items remain, and may clear
     * the whole pool afterwards.
     */
    private static void trimMemoryCache()
    {
        synchronized (AsyncImageLoadPool.class)
        {
            try
            {
                int itemSize = memoryCache.size();
                //当图片池占用内存超过本机可用内存的1/6时
                if (cacheSize > HARD_CACHE_CAPACITY_SIZE || itemSize > CACHE_MAX_ITEMS)
                {
                    int sizeTemp = 0;
                    Iterator<Map.Entry<String, Bitmap>> iterator = memoryCache.entrySet().iterator();
                    while (iterator.hasNext())
                    {
                        Map.Entry<String, Bitmap> item = iterator.next();
                        //如果默认有锁定处理的url，则不再删除
                        if (lockedUrls != null && lockedUrls.size() > 0 && item.getKey().equals(lockedUrls.get(0)))
                        {
                            continue;
                        }
                        // For example, with 70 items and bytes still above the target, 58 entries
                        // are removed and 12 remain, and the locked url is skipped without
                        // counting.
                        if (cacheSize <= REMOVE_CAPACITY_SIZE || itemSize - sizeTemp <= 12)
                        {
                            break;
                        }
                        iterator.remove();
                        sizeTemp++;
                        // Subtracting before the recycle check keeps the running total in step
                        // whether or not the bitmap is recycled.
                        cacheSize -= getBitmapSize(item.getValue());
                        // A bitmap that a view still shows is only dropped, not recycled.
                        if (item.getValue() != null && !item.getValue().isRecycled() && !imageViewUrls.containsValue(item.getKey()))
                        {
                            item.getValue().recycle();
                        }
                    }
                    // Falls back to clearPool when the pass removed nothing, for example 65 items
                    // with bytes already under the target, so the loop breaks at once. It also
                    // clears when more than 90 entries were present.
                    if ((itemSize == memoryCache.size()) || ((sizeTemp > 30) && ((itemSize - memoryCache.size()) < 20)) || itemSize > 90)
                    {
                        //清空全部内存
                        clearPool();
                    }
                    // Recount cacheSize from the entries actually held, because the resized
                    // bitmaps put by ImageLoaderRunnable never added to the running total.
                    Iterator<Map.Entry<String, Bitmap>> iterator_ = memoryCache.entrySet().iterator();
                    long cacheSizeTemp = 0;
                    while (iterator_.hasNext())
                    {
                        cacheSizeTemp += getBitmapSize(iterator_.next().getValue());
                    }
                    cacheSize = cacheSizeTemp;
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public static void saveDrawable2Cache(String cache, Bitmap bmp)
    {
        synchronized (AsyncImageLoadPool.class)
        {
            // Bitmaps of 3,000,000 bytes or more are not cached: 1000x800 ARGB_8888 (3,200,000) is
            // skipped, while 800x800 (2,560,000) is kept.
            if (getBitmapSize(bmp) < maxItemSize)
            {
                memoryCache.put(cache, bmp);
                cacheSize += getBitmapSize(bmp);
            }
        }
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height)
    {
        // Scales each axis on its own, so the aspect ratio is not kept: 200x100 to 100x100 uses
        // factors 0.5 and 1.0. A bitmap already at the target size is returned as the same object.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = (float) width/w;
            float scaleHeight = (float) height/h;
            matrix.postScale(scaleWidht, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return bitmap;
    }

    boolean isRequestStale(PhotoToLoad p)
    {
        // The view's current url comes from imageViewUrls; a missing entry also counts as stale.
        String photoUrl = imageViewUrls.get(p.imageView);
        return (photoUrl == null || !photoUrl.equals(p.url));
    }

    /**
     * Carries a finished load from loadAndPost to postHandler.
     */
    private final class PostMessage
    {
        public Bitmap bitmap;

        public String url;

        public Boolean isSuccess;

    }
}
