/*
 * Singleton front end to a bound account service: it binds the service, runs authorization
 * requests on a shared thread pool and returns their results to callers on a dedicated
 * HandlerThread. Each request becomes an AuthorizeTask whose run() makes one remote call carrying
 * an IAccountCallback stub. The stub, or a failure path, completes the task with a result Bundle,
 * and done() passes it through deliverResult to AccountHandler, which invokes the
 * AuthorizeCallback. initialize must come first, since bindService reads the static context it
 * stores, and accountInfo stays null until setAccountInformation supplies the binder.
 */
package com.yunos.account.authorize;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.de.aligame.tv.utils.LogUtils;
import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;
import com.yunos.account.services.binding.ServiceBindListener;
import com.yunos.mc.utils.McLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AccountManager {

  public static final String TAG = AccountManager.class.getSimpleName();

  /**
   * 创建授权单例
   */
  private static volatile AccountManager instance = null;  

  /**
   * 对远程服务的binder
   */
  volatile IAccountInformation accountInfo;  
  
  /**
   * Started in the constructor; its looper runs AccountHandler, so every AuthorizeCallback is
   * invoked on this one thread.
   */
  HandlerThread thread = new HandlerThread("AccountThread");

  /**
   * 处理响应的handler
   */
  private Handler handler = null;
  
  static Context context;
  
  /**
   * Shared pool from ExecutorFactory: 3 core threads, at most 5, and a queue holding 10 tasks.
   */
  private ThreadPoolExecutor executor;
  
  ServiceBindListener bindListener;

  private AccountManager() {
    thread.start();
    /** 初始化授权码响应的handler，放在了自己创建的thread中来处理 */
    handler = new AccountHandler(this, thread.getLooper());
    executor = ExecutorFactory.getExecutor();
  }

  /**
   * 初始化授权管理者
   */
  public static AccountManager getInstance() {
    // Double-checked locking on the volatile instance field.
    if (instance == null) {
      synchronized (AccountManager.class) {
        if (instance == null) {
          instance = new AccountManager();
        }
      }
    }
    return instance;
  }

  public static void reset() {

  }

  /**
   * Only the first 20 running services are examined, so a matching service beyond that count is
   * treated as absent and causes a fresh bind.
   */
  private void bindService() {
    ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    boolean existing = false;
    
    List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(20);
    Iterator<ActivityManager.RunningServiceInfo> it = serviceList.iterator();
    
    while (it.hasNext()) {
      ActivityManager.RunningServiceInfo serviceInfo = it.next();
      if ("com.yunos.account.gamebox.authorize.AuthorizeService".equals(serviceInfo.service.getClassName())) {
        existing = true;
        break;
      }
    }
    
    // A bind also starts when the service runs but no binder has been stored; otherwise the
    // listener is told at once, with the existing binder and 1.
    if (!existing || accountInfo == null) {
      new Thread(new BindServiceRunnable(this)).start();
    } else {
      if (bindListener != null) {
        bindListener.onServiceBound(accountInfo.asBinder(), 1);
      }
    }
  }
  
  /**
   * 初始化管理类，提前把授权服务拉起来
   */
  public final void initialize(Context context, ServiceBindListener listener) {
    AccountManager.context = context;
    bindListener = listener;

    bindService();
  }

  /**
   * Hands a result to the AccountThread, with the callback in obj and the bundle as message data,
   * which is the layout AccountHandler reads.
   */
  public final void deliverResult(AuthorizeCallback callback,  Bundle data) {
    Message msg = handler.obtainMessage();
    msg.obj = callback;
    msg.setData(data);
    handler.sendMessage(msg);
  }

  public final void setAccountInformation(IAccountInformation accountInfo) {
    this.accountInfo = accountInfo;
  }

  /**
   * 授权接口，请求在线程池中执行，结果通过回调返回.
   * 
   * @param appKey 申请的授权Appkey。
   * @param option 附加参数。
   * @param callback 结果回调接口，请参照{@link AuthorizeCallback#onAuthorizeEnd}。
   * */
  public final void authorize(String appKey, Bundle option, AuthorizeCallback callback) throws RemoteException {
    // A non-null option is tagged in place, so the caller's own bundle gains "what" = 1000 and is
    // also passed on as the request.
    Bundle data = null;
    if (option != null) {
      data = option;
      data.putInt("what", 1000);
    } else {
      data = new Bundle();
      data.putInt("what", 1000);
    }

    // With 5 threads busy and 10 tasks queued, the pool rejects the task and submit throws
    // RejectedExecutionException.
    executor.submit(new LoginAuthorizeTask(this, callback, data, appKey, option));

  }

  /**
   * 查询是否已授权接口，结果通过回调返回.
   * 
   * @param appKey 申请的授权数据的Appkey。
   * @param callback 请参照{@link AuthorizeCallback#onAuthorizeResult}。
   *            
   * */
  public final void isAuthorized(String appKey, AuthorizeCallback callback){
    // Unlike authorize, an empty appKey is rejected at once, on the calling thread.
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException("Appkey is null");
    } 

    Bundle data = new Bundle();
    data.putInt("what", 1001);
    executor.submit(new IsAuthorizedTask(this, callback, data, appKey));

  }

  /**
   * Blocks the caller for up to 5 seconds, and being synchronized makes concurrent callers wait in
   * turn; -1 is returned on timeout, interruption or a failed query, as well as when
   * LoginStateQuery finds no binder.
   */
  public final synchronized int getLoginState() {
    int state = -1;
    FutureTask<Integer> task = new FutureTask<Integer>(new LoginStateQuery(this));
    executor.submit(task);
    try {
      state = task.get(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (TimeoutException e) {
      e.printStackTrace();
    }
    return state;
  }
  
  /**
   * 授权回调接口.
   */
  public interface AuthorizeCallback {
    /**
     * 授权结束操作授权完成的回调
     * 
     * @param msg
     *            错误码
     *            {@link AuthorizeMessages}
     * @param code
     *            授权码
     * @param ext
     *            bundle expandable
     */
    void onAuthorizeEnd(int msg, String code, Bundle ext);

    /**
     * 回调接口，
     * @param result 结果标志
     */
    void onAuthorizeResult(boolean result);
  }

  public final void rebind() {
    McLog.d(TAG, "Prepare rebind account service.");
    bindService();
  }

  /**
   * A FutureTask completed only through set(): because run() is overridden, the callable given to
   * the constructor is not run, and FutureTask keeps the first Bundle set and ignores later calls.
   */
  abstract class AuthorizeTask extends FutureTask<Bundle> {

    final AuthorizeCallback callback;
    final AuthorizeCallbackStub callbackStub;
    private final Bundle extras;
    /**
     * Binder callback handed to the remote service; each method builds a result bundle with the
     * keys AccountHandler reads and completes the enclosing task.
     */
    final class AuthorizeCallbackStub extends IAccountCallback.Stub {

      @Override
      public final void getAuthorizeCode(int msg, String code, Bundle extra) throws RemoteException {
        Bundle b = new Bundle();
        b.putInt("what", 1000);
        b.putInt("authorize_msg", msg);
        b.putString("authorize_code", code);
        b.putBundle("other", extra);
        LogUtils.e("AccountDebug", "getAuthorizeCode: msg:"+msg+
                "  bundle: "+extra);
        set(b);
      }

      @Override
      public final void getAuthorizeStatus(boolean status) throws RemoteException {
        Bundle b = new Bundle();
        b.putInt("what", 1001);
        b.putBoolean("status", status);
        set(b);
      }
    }

    public AuthorizeTask(AuthorizeCallback callback, Bundle data) {
      super(new FailingCallable(AccountManager.this));
      this.callback = callback;
      extras = data;
      callbackStub = new AuthorizeCallbackStub();
    }

    public abstract void invokeRemote() throws RemoteException;

    /**
     * FutureTask calls this once a result is set; it forwards the result to the AccountThread, so
     * callbacks never run on the thread that completed the task.
     */
    @Override
    protected void done() {
      if (handler != null) {
        try {
          deliverResult(callback, get());
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void run() {
      // Without a binder the task completes with -1004 and echoes the request's "what", so
      // AccountHandler picks the right callback; for an isAuthorized request (what 1001) "status"
      // is absent, so the caller gets onAuthorizeResult(false).
      if (accountInfo == null) {
        Bundle b = new Bundle();
        // 授权失败没有绑定授权服务
        b.putInt("authorize_msg", -1004);
        b.putString("authorize_code", null);
        if (extras != null) {
          b.putInt("what", extras.getInt("what"));
          b.putBundle("other", extras);
        }
        set(b);
      }

      // The remote call only starts the work; the task stays unfinished until the stub or a
      // failure path calls set.
      try {
        invokeRemote();
      } catch (RemoteException e) {
        // A RemoteException completes the task with -1008, in the same layout as the -1004 case.
        Bundle b = new Bundle();
        // 远程服务调用异常
        b.putInt("authorize_msg", -1008);
        b.putString("authorize_code", null);
        if (extras != null) {
          b.putInt("what", extras.getInt("what"));
          b.putBundle("other", extras);
        }
        set(b);
        e.printStackTrace();
      }
    }
  }
}
