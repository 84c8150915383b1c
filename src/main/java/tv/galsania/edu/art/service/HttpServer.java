/*
 * Runs an embedded web server as a started service and builds QR codes that point at its pages.
 * onStartCommand starts the server on the first port that works in a small range and publishes it
 * in the static port field. The static image setters read that field to build a URL from the local
 * IP address, the port and a page name. While port is still zero, they hand the work to a task
 * posted on the view.
 */
package tv.galsania.edu.art.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;

import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.QrCodeGenerator;

public class HttpServer extends Service {
    private WebRequestHandler server;
    /**
     * Zero until onStartCommand succeeds and shared by every static helper, so the QR URLs are
     * only usable after a successful start.
     */
    static int port;
    static final String TAG = HttpServer.class.getName();
    static final Map<String,String> cache = new ParamMap();

    public static void setLoginImage(Context context, ImageView imageView){
        if(imageView == null)return;
        // Port not yet known: defer until the view's message queue runs
        if(HttpServer.port == 0){
            imageView.post(new LoginImageTask(imageView,context));
        }else{
            Bitmap bitmap = fetchLoginPage(context, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }
    public static void setRegisterImage(Context context, ImageView imageView){
        if(HttpServer.port == 0){
            imageView.post(new RegisterImageTask(imageView,context));
        }else{
            Bitmap bitmap = fetchRegisterPage(context, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }
    public static void setBarrageImage(Context context, ImageView imageView){
        if(HttpServer.port == 0){
            imageView.post(new BarrageImageTask(imageView,context));
        }else{
            Bitmap bitmap = fetchBarragePage(context, imageView);
            imageView.setImageBitmap(bitmap);
        }
    }


    static Bitmap fetchLoginPage(Context context, ImageView imageView){
        return QrCodeGenerator.createQrCode(("http://"+NetworkUtil.getLocalIpAddress() + ":" +  HttpServer.port + "/login.html"));
    }
    static Bitmap fetchRegisterPage(Context context, ImageView imageView){
        return QrCodeGenerator.createQrCode(("http://"+NetworkUtil.getLocalIpAddress() + ":" +  HttpServer.port + "/register.html"));
    }
    static Bitmap fetchBarragePage(Context context, ImageView imageView){
        return QrCodeGenerator.createQrCode(("http://"+NetworkUtil.getLocalIpAddress() + ":" +  HttpServer.port + "/barrage.html"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");
        // Returning null means clients cannot bind, so the server exists only while the service is
        // started.
        return null;
    }

    @Override
    public void onDestroy() {
        if(server!=null)
        {
            server.stop();
            server = null;
            Log.v(TAG, "MyHttpServer stop!");
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean successful = false;
        // Try up to five consecutive ports until the server starts
        for(int i = 1;i<=5&&!successful;++i){
            try {
                // If a handler already exists, the loop breaks, so repeated start commands do not
                // open a second server.
                if(server == null){
                    server = new WebRequestHandler(this);
                    // Ports are i+10798, so the attempts run from 10799 through 10803, and the
                    // port field is set only after start returns without throwing.
                    server.start(i+10798);
                    successful = true;
                    HttpServer.port = i+10798;
                    Log.v(TAG, "MyHttpServer start!");
                }else{
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Dropping the failed handler lets the next iteration build a new one for the next
                // port. If all five attempts fail, port keeps its previous value.
                server = null;
            }
        }
        Log.v(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
