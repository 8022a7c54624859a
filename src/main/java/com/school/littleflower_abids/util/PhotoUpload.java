/*
 * Uploads one image, given by Uri, as a multipart POST and hands the server's reply to a callback.
 * The caller builds the task with a callback, context, URL and Uri, sets the form fields with
 * setParams, then calls startExexcution. doInBackground runs uploadFile off the main thread, and
 * onPostExecute delivers the resulting string on the main thread. uploadFile resolves the Uri to a
 * file path, adds the file and every JSON field as parts, and turns the response into JSON text or
 * an error message. getNewHttpClient supplies the HTTP client.
 */
package com.school.littleflower_abids.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Iterator;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUpload extends AsyncTask<Void, Integer, String> {

    private Uri mUri;
    private Context mContext;
    private String url, type, id;
    IImageUpload mUpload;
    /**
     * Form fields sent beside the file. setParams must be called before execution, because
     * uploadFile reads the keys without a null check.
     */
    private JSONObject mParams;


    /**
     * Constructor class
     *
     * @param mContext
     */
    public PhotoUpload(IImageUpload upload, Context mContext, String url, Uri uri) {
        this.mUri = uri;
        this.mContext = mContext;
        this.url = url;
        this.mUpload = upload;
    }

    public void setType(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public void setParams(JSONObject jsonObject) {
        this.mParams = jsonObject;
    }

    /**
     * An AsyncTask runs only once, so calling this a second time on the same object throws
     * IllegalStateException.
     */
    public void startExexcution() {
        execute();
    }

    /**
     * Receives the result string on the main thread: JSON text on success, otherwise an error or
     * exception message.
     */
    public interface IImageUpload {
        void onImageUpload(String response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        return uploadFile();
    }

    private String uploadFile() {
        String responseString = null;

        HttpClient httpclient = getNewHttpClient();
        HttpPost httppost = new HttpPost(url);

        System.out.println("url==>"+url);

        try {
            AndroidMultipartEntity entity = new AndroidMultipartEntity(
                    new AndroidMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                        }
                    });
            // Turns the Uri into a filesystem path so that FileBody can read the image bytes from
            // a File.
            String imagePath = StaticUtils.getPath(mContext, mUri);
            File sourceFile = new File(imagePath);
            System.out.println("imagePath==>"+sourceFile);


            // The image is sent under the array-style field name upload_files[].
            entity.addPart("upload_files[]", new FileBody(sourceFile));

            // Each JSON field becomes a text part, with its value turned into a string by
            // concatenation, so the number 5 is sent as "5".
            Iterator<String> iterator = mParams.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Object value = mParams.get(key);
                    entity.addPart(key, new StringBody("" + value));
                } catch (JSONException e) {
                    // Something went wrong!
                }
            }
            entity.addPart("Content-type", new StringBody("multipart/form-data; boundary=ARCFormBoundarymy3972j8gk6s9k9"));
            // Making server call
            httppost.setEntity(entity);
            // Blocking network call, which is allowed here only because uploadFile runs on the
            // background thread.
            HttpResponse response = httpclient.execute(httppost);

            System.out.println("response==>"+response);

            HttpEntity r_entity = response.getEntity();
            System.out.println("r_entity==>"+r_entity);

            int statusCode = response.getStatusLine().getStatusCode();
            System.out.println("statusCode==>"+statusCode);

            if (statusCode == HttpStatus.SC_OK) {
                // Server response
                String responseValue = null;
                try {
                    responseValue = EntityUtils.toString(r_entity);
                    // Removes every occurrence of the characters U+00EF U+00BB U+00BF before
                    // parsing, since the JSON parser would reject a body that starts with them.
                    if (responseValue.contains("\u00ef\u00bb\u00bf")) {
                        responseValue = responseValue.replace("\u00ef\u00bb\u00bf", "");
                    }

                    JSONObject jsonObject = new JSONObject(responseValue);

                    // An empty object such as {} counts as a failed upload, and the caller gets
                    // the fixed error message instead.
                    if (jsonObject.length() != 0) {
                        responseString = jsonObject.toString();
                    } else {
                        responseString = "Error, Image have not been uploaded, Please try again.";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the body is not JSON, the raw text is returned as-is; if reading the
                    // body itself failed, the exception text.
                    responseString = responseValue != null ? responseValue : e.toString();
                }
            } else {

                // For any status other than 200 the body is read and then replaced, so a 500 reply
                // yields "Error occurred! Http Status Code: 500".
                responseString = EntityUtils.toString(r_entity);
                responseString = "Error occurred! Http Status Code: "
                        + statusCode;
            }
        } catch (ClientProtocolException e) {
            // Protocol and I/O failures are returned as the exception text instead of being
            // thrown, so the callback still receives a string.
            responseString = e.toString();
        } catch (IOException e) {
            responseString = e.toString();
        }
        return responseString;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // This runs on the main thread, where a toast may be shown. The toast appears only if the
        // result still contains the marker characters; they are removed before the callback either
        // way.
        if (result.contains("\u00ef\u00bb\u00bf")) {
            result = result.replace("\u00ef\u00bb\u00bf", "");
            ToastUtil.getInstance().showToast(mContext, "File Uploaded Sucessfully");
        }

        // With no listener the result is dropped.
        if (mUpload != null) {
            mUpload.onImageUpload(result);
        }
    }

    /**
     * Queries the media DATA column for the Uri and returns null when the resolver gives no
     * cursor; otherwise it reads the value from the first row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Builds a client that uses an empty key store loaded into MySSLSocketFactory, HTTP 1.1 and a
     * UTF-8 content charset. It registers http on port 80 and https on port 443 behind a
     * thread-safe connection manager. Any setup exception falls back to a plain DefaultHttpClient.
     */
    public HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Routes both TLS socket creation calls through its own SSLContext: the layered socket over an
     * existing connection and the unconnected socket.
     */
    public class MySSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // Default trust managers: server certificates are checked against the system CAs
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
