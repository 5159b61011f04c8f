/*
 * Builds Apache HttpClient instances for the server and reports on the device's network and SIM.
 * getHttpClient returns null when no network is active; otherwise it sets connect and socket
 * timeouts, adds a proxy chosen by getProxyIP from the APN name, and, for an https address from
 * Global.getURI, registers a TLS scheme through runHttps backed by a keystore file in the app's
 * data directory. getNetworkType maps the SIM operator code or serial prefix to one of the carrier
 * constants and reads Global's Context, so Global.setContext must run first. hasNetworkConnection
 * only checks whether an active network exists.
 */
package com.zentezo.record.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * 网络的相关识别
 */
public class NetworkUtil {
    /**
     * 默认网络请求超时时间
     */
    private static final int HTTP_TIMEOUT = 15000;
    /**
     * Both timeouts are in milliseconds, so 15000 means 15 seconds.
     */
    private static final int DATA_TIMEOUT = 15000;
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * 网络请求重试次数
     */
    public static final int RETRY_TIMES = 1;

    /**
     * Mutable copies of the defaults, read by getHttpClient each time it builds a client.
     */
    private static int socketTimeout = NetworkUtil.HTTP_TIMEOUT;

    private static int dataTimeout = NetworkUtil.DATA_TIMEOUT;

    /**
     * Return values of getNetworkType; UNKOWN covers any SIM that matches none of the listed
     * codes.
     */
    public static final int UNKOWN = 100000;
    public static final int CHINAMOBILE = 100001;
    public static final int CHINAUNICOM = 100002;
    public static final int CHINATELECOM = 100003;

    public static final String CHINAMOBILE_ID = "CHINAMOBILE";
    public static final String CHINAUNICOM_ID = "CHINAUNICOM";
    public static final String CHINATELECOM_ID = "CHINATELECOM";
    /**
     * Level passed to LogUtil.printLog for the no-network messages.
     */
    public static final int ERROR_LEVEL = 2;

    /**
     * 根据网络情况获取网络请求的客户端
     * 
     * @return client http请求客户端
     */
    public static HttpClient getHttpClient(Context context) {
        HttpClient client = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        //如果没有网络
        if (info == null) {
            LogUtil.printLog(NetworkUtil.ERROR_LEVEL, TAG, "network not exists, pls check network");
        } else {
            //初始化HttpClient
            HttpParams httpParams = new BasicHttpParams();
            // Both values are 15000, so connecting and waiting for data each give up after 15
            // seconds.
            httpParams.setParameter("http.connection.timeout", NetworkUtil.dataTimeout);
            httpParams.setParameter("http.socket.timeout", NetworkUtil.socketTimeout);

            String proxyIP = NetworkUtil.getProxyIP(context);
            //如果使用代理
            if (proxyIP != null) {
                // The proxy is always reached over plain http on port 80, whatever the target
                // scheme.
                HttpHost proxy = new HttpHost(proxyIP, 80, "http");
                httpParams.setParameter(org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            try {
                client = new DefaultHttpClient(httpParams);
            } catch (Exception e) {
                LogUtil.e(TAG, "DefaultHttpClient err", e);
                // Returns null when construction throws, skipping the HTTPS setup.
                return client;
            }

            //如果获取URI为https
            String uri = Global.getURI(context);
            // HTTP_TEST and HTTP_RELEASE both begin with http:, so this branch runs only when the
            // heartbeat.uri property supplies an https address.
            if (uri.startsWith("https")) {

                try {
                    runHttps(client, context, uri);
                } catch (Exception e) {
                    LogUtil.e(TAG, "", e);
                    // Any failure in the keystore or scheme setup yields null, not a client
                    // lacking the https scheme.
                    return null;
                }
            }

            if (client == null) {
                LogUtil.e(TAG, "client is null!!!");
            }
        }
        return client;
    }

    /**
     * 网络类型
     * 
     * @return int
     */
    public static int getNetworkType() {
        TelephonyManager tm = (TelephonyManager) Global.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        String StrProvider = tm.getSimOperator();
        // Only the first six characters of the serial are kept, for the prefix test below.
        String sn = tm.getSimSerialNumber();
        if (sn != null && sn.trim().length() > 0)
            sn = sn.substring(0, 6);
        // The operator code and the serial prefix are both tested here first, so a SIM whose
        // serial has this prefix maps to this branch's constant even if its operator code would
        // match a later branch.
        if ("46000".equals(StrProvider) || "46002".equals(StrProvider) || "46007".equals(StrProvider)
                || "898600".equals(sn)) {//中国移动
            return CHINAMOBILE;
        } else if ("46003".equals(StrProvider) || "46005".equals(StrProvider)) {//中国电信
            return CHINATELECOM;
        } else if ("46001".equals(StrProvider) || "46006".equals(StrProvider)) {//中国联通
            return CHINAUNICOM;
        } else {
            return UNKOWN;
        }
    }

    // 根据APN获取代理地址
    public static String getProxyIP(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            LogUtil.printLog(NetworkUtil.ERROR_LEVEL, TAG, "network not exists, pls check network");
        } else {
            // For mobile connections the extra info holds the APN name; the prefix tests mean any
            // APN starting with either value matches.
            String apnType = info.getExtraInfo();
            if (apnType != null && apnType.startsWith("cmwap")) {
                return "10.0.0.172";
            } else if (apnType != null && apnType.startsWith("cmmm")) {
                return "192.168.11.5";
            }
        }
        // Null for an unmatched APN or no network, which makes getHttpClient connect without a
        // proxy.
        return null;
    }

    public static boolean hasNetworkConnection(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 建立安全的网络请求链接，打开keystore，并用来校验服务端响应信息，注意，任何秘钥库的打开操作，
     * 都需要传入一个密码
     */
    private static void runHttps(HttpClient client, Context context, String uri) throws Exception {
        LogUtil.printLog(0, TAG, "keystore.type=" + KeyStore.getDefaultType());// Acquiring a default keystore type.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

        PackageManager manager = context.getPackageManager();
        String dataDir = null;
        try {

            // The keystore is looked up under files/ in this data directory, the app's internal
            // storage.
            dataDir = manager.getApplicationInfo(context.getPackageName(), 0).dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        FileInputStream instream = new FileInputStream(new File(dataDir + "/files/keystore.bks"));

        trustStore.load(instream, "keystore_password".toCharArray());
        instream.close();
        // then connect to our server
        SSLSocketFactory socketFactory = new SSLSocketFactory(trustStore);
        // register https protocol in http client connection manager
        Scheme scheme = new Scheme("https", socketFactory, new URI(uri).getPort());
        client.getConnectionManager().getSchemeRegistry().register(scheme);
    }

}
