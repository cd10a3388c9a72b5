/*
 * Reports app and device details to a remote tracking service over HTTPS POST for three occasions:
 * startup (init), named events (event) and install broadcasts (onReceive). Each occasion starts an
 * AsyncTask whose background step calls buildParams, which gathers version, package, device,
 * locale and identifier fields into an "&key=value" string. The advertising ID comes from
 * fetchAdInfo, which binds to the Play services identifier service and talks to it through
 * AdIdProxy. The other generated identifier comes from OpenUdidStore. Both results are cached in
 * static fields, so each is fetched at most once per process once it succeeds.
 */
package act;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class TrackingReceiver extends BroadcastReceiver {	
	
	
	/**
	 * Stays false until a fetched advertising ID longer than 10 characters is seen; after that
	 * advertisingId and limitTracking are reused and never fetched again.
	 */
	private static boolean adIdLoaded = false;
	private static String advertisingId = null;
	private static boolean limitTracking = false;
	
	/**
	 * Returns a string in which every field starts with "&", for example "&version=1.2&pkg=...".
	 * Any exception that reaches the outer catch stops the build there, and the fields gathered so
	 * far are returned. It must run off the main thread, because fetchAdInfo throws when called on
	 * it.
	 */
	private static String buildParams(Context c) {
		String params = "";
		try {
			PackageInfo pkgInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			params =
			           "&version=" + URLEncoder.encode(pkgInfo.versionName, "UTF-8")
			         + "&pkg=" + URLEncoder.encode(pkgInfo.packageName, "UTF-8")
			         + "&api_level=" + Integer.toString(android.os.Build.VERSION.SDK_INT)
			         + "&make=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8")
			         + "&model=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8");

			 try {
				 // The wifi field is added only when the permission is granted; any failure here
				 // is ignored and the remaining fields are still built.
				 if (c.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
					 WifiManager wm = (WifiManager)c.getSystemService(Context.WIFI_SERVICE);
					 params += "&wifi=" + Boolean.toString(wm != null && wm.isWifiEnabled());
				 }
			 } catch (Exception e) {
				 
			 }

			// Failures are only logged, so the field is just left out; the next call tries the
			// fetch again.
			if (!adIdLoaded) {
				try {
					AdInfo adInfo = fetchAdInfo(c);
					String aId = adInfo.getAdvertisingId();
					// An ID of 10 or fewer characters is not cached and its fields are not sent.
					if (aId.length() > 10) {
						adIdLoaded = true;
						advertisingId = adInfo.getAdvertisingId();
						limitTracking = adInfo.getLimitTracking();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (adIdLoaded) {
				params += "&adid=" + URLEncoder.encode(advertisingId, "UTF-8");
				// The limit-tracking flag travels with the ID as "true" or "false"; the ID is sent
				// whichever value it has.
				params += "&adidl=" + URLEncoder.encode(Boolean.toString(limitTracking), "UTF-8");
			}
			
			String aId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
			// URLEncoder.encode throws on null, so a null ANDROID_ID goes to the outer catch and
			// ends the string here.
			params += "&aid=" + URLEncoder.encode(aId, "UTF-8");

			 try {
				 TelephonyManager tm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
				 String deviceId = tm != null ? tm.getDeviceId() : null;
				 // Empty, "0" and the all-zero value become null; encoding that null then throws
				 // into the inner catch, so no did field is added.
				 if (deviceId != null && (deviceId.length() == 0 || deviceId.equals("0") || deviceId.equals("000000000000000"))) {
					 deviceId = null;
				 }
				 params += "&did=" + URLEncoder.encode(deviceId, "UTF-8");					 
			 } catch (Exception e) {
				 
			 }
    
			 // Get openudid
			 OpenUdidStore.load(c);
			 String openudid = OpenUdidStore.getOpenUdid();
			 params += "&openudid=" + URLEncoder.encode(openudid, "UTF-8");					 
	
			 // Get mac address
			 try {
				 WifiManager wm = (WifiManager)c.getSystemService(Context.WIFI_SERVICE);
				 if (wm != null) {			 
					 String m = wm.getConnectionInfo().getMacAddress();
					 // Addresses equal to the compared value are not sent.
					 if (m != null && !m.equals("02:00:00:00:00:00")) {									 
						 params += "&mac=" + URLEncoder.encode(m, "UTF-8");
					 }
				 }
			 } catch (Exception e) {
			 }
			  
			 Locale loc = Locale.getDefault();
			 if (loc != null) {
				 String country = loc.getCountry();
				 params += "&country=" + URLEncoder.encode(country, "UTF-8");
				 String language = loc.getLanguage();
				 params += "&language=" + URLEncoder.encode(language, "UTF-8");
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return params;
	}
	
	public static void init(Context context) {
		
		// Local class: it captures the context and passes it to buildParams on the background
		// thread.
		class InitTask extends AsyncTask<Void, Void, Boolean> 
	    {
			Context context;
			
			public InitTask(Context c) {
				this.context = c;
			}
			
			@Override
			protected Boolean doInBackground(Void... paramss) 
			{
				HttpURLConnection con = null;
				try {
					// Waits one second before building the fields; install requests skip this
					// wait.
					Thread.sleep(1000);
					String params = buildParams(context);
				
					// The fields go both in the query string and, written below, in the POST body.
					String urlStr = "https://tracker.example/s2s/sdk/init?" + params;
					URL url = new URL(urlStr);

					Log.i("Tracking", "init");
				
					con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setUseCaches(false);
					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					con.setDoInput(true);
					con.setDoOutput(true);
								
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					// writeBytes keeps only the low byte of each char; the URL-encoded fields are
					// plain ASCII, so nothing is lost.
					wr.writeBytes(params);
					wr.flush();
					wr.close();
								
					InputStream is = con.getInputStream();
					BufferedReader rd = new BufferedReader(new InputStreamReader(is));
					String line;
					StringBuffer response = new StringBuffer(); 
					// The response is read to the end and then dropped; lines are joined with
					// '\r'.
					while((line = rd.readLine()) != null) {
						response.append(line);
						response.append('\r');
					}
					rd.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (con != null) con.disconnect();
				}
				// Returns true even after a failure, because errors are only logged.
				return true;
			}

	    }

		new InitTask(context).execute();	
	}
	
	public static void event(Context context, String event) {
		
		class EventTask extends AsyncTask<Void, Void, Boolean> 
	    {
			Context context;
			String event;
			
			public EventTask(Context c, String event) {
				this.context = c;
				this.event = event;
			}
			
			@Override
			protected Boolean doInBackground(Void... paramss) 
			{
				HttpURLConnection con = null;
				try {
					Thread.sleep(1000);
					String params = buildParams(context);
					
					// The event name is added after the shared fields and encoded the same way.
					params += "&event_name=" + URLEncoder.encode(event, "UTF-8");

					String urlStr = "https://tracker.example/s2s/sdk/event?" + params;
					URL url = new URL(urlStr);

					Log.i("Tracking", "event(" + event + ")");
				
					con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setUseCaches(false);
					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					con.setDoInput(true);
					con.setDoOutput(true);
								
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(params);
					wr.flush();
					wr.close();
								
					InputStream is = con.getInputStream();
					BufferedReader rd = new BufferedReader(new InputStreamReader(is));
					String line;
					StringBuffer response = new StringBuffer(); 
					while((line = rd.readLine()) != null) {
						response.append(line);
						response.append('\r');
					}
					rd.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (con != null) con.disconnect();
				}
				return true;
			}

	    }

		new EventTask(context, event).execute();	
	}
	
	public static void installReceiver(Context context, Intent intent) {
		
		class InstallTask extends AsyncTask<Void, Void, Boolean> 
	    {
			Context context;
			Intent intent;
			
			public InstallTask(Context c, Intent intent) {
				this.context = c;
				this.intent = intent;
			}
			
			@Override
			protected Boolean doInBackground(Void... paramss) 
			{
				HttpURLConnection con = null;
				try {
					String params = buildParams(context);
					// Only String extras are sent; other types are skipped. If the intent has no
					// extras, getExtras() returns null, the loop throws, and the catch only logs
					// it, so nothing is sent.
					for (String k : intent.getExtras().keySet()) {
						Object o = intent.getExtras().get(k);
						if (o instanceof String) {
							params += "&" + URLEncoder.encode(k,  "UTF-8") + "=" + URLEncoder.encode(intent.getExtras().getString(k), "UTF-8");
						}	
					}
			
					// Unlike init and event, the fields are sent only in the POST body, with no
					// query string.
					String urlStr = "https://tracker.example/s2s/sdk/install";
					URL url = new URL(urlStr);

					Log.i("Tracking", "install");
				
					con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("POST");
					con.setUseCaches(false);
					con.setConnectTimeout(10000);
					con.setReadTimeout(20000);
					con.setDoInput(true);
					con.setDoOutput(true);
								
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(params);
					wr.flush();
					wr.close();
								
					InputStream is = con.getInputStream();
					BufferedReader rd = new BufferedReader(new InputStreamReader(is));
					String line;
					StringBuffer response = new StringBuffer(); 
					while((line = rd.readLine()) != null) {
						response.append(line);
						response.append('\r');
					}
					rd.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (con != null) con.disconnect();
				}
				return true;
			}

	    }

		new InstallTask(context, intent).execute();
	}
	
	@Override 
    public void onReceive(Context context, Intent intent) 
    {
		// Passes the broadcast's context and intent to installReceiver, which does its network
		// work on an AsyncTask.
		installReceiver(context, intent);
	}
	

	// fails if the Play Store is not installed
	private static AdInfo fetchAdInfo(final Context context) throws Exception {
		// ServiceConnection callbacks arrive on the main thread, so blocking it in takeBinder
		// would wait forever.
		if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException(
				"Cannot be called from the main thread");

		   PackageManager pm = context.getPackageManager();
		   // Throws NameNotFoundException when the package is absent, before any bind is tried.
		   pm.getPackageInfo("com.android.vending", 0);

		   AdServiceConnection connection = new AdServiceConnection();
		   Intent i = new Intent("com.google.android.gms.ads.identifier.service.START");
		   i.setPackage("com.google.android.gms");
		   // The intent targets the Play services identifier service by explicit package.
		   boolean bound = context.bindService(i, connection, Context.BIND_AUTO_CREATE);
		   if (!bound) {
		       throw new IOException("Google Play connection failed");
		   }
		   try {
		      // Blocks until onServiceConnected hands over the binder; the finally block unbinds
		      // even if a transaction throws.
		      AdIdProxy adInterface = new AdIdProxy(connection.takeBinder());
		      return new AdInfo(adInterface.getAdvertisingId(), adInterface.isLimitTrackingEnabled(true));
		   } finally {
		      context.unbindService(connection);
		   }
	}

	/**
	 * Passes the binder from the callback thread to the waiting caller through a queue of capacity
	 * one.
	 */
	private static final class AdServiceConnection implements ServiceConnection {

		boolean bound = false;
	    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

	    public IBinder takeBinder() throws InterruptedException {
	    	// Allows only one take per instance; a second call throws.
	    	if (bound) throw new IllegalStateException();
	    	bound = true;
	        return binderQueue.take();
	    }

	    public void onServiceConnected(ComponentName name, IBinder service) {
	      try {
	        // An interrupt while putting is swallowed, and the binder is then lost.
	        this.binderQueue.put(service);
	      } catch (InterruptedException e) {
	    	  
	      }
	    }

	    public void onServiceDisconnected(ComponentName name) {
	    	
	    }
	}
	
	private static final class AdInfo {
		private final String advertisingId;
		private final boolean limitTracking;

		AdInfo(String advertisingId, boolean limitTracking) {
			this.advertisingId = advertisingId;
			this.limitTracking = limitTracking;
		}

		public String getAdvertisingId() {
			return this.advertisingId;
		}

		public boolean getLimitTracking() {
			return this.limitTracking;
		}
	}	


	/**
	 * Hand-written binder client: each call writes the interface token, makes a synchronous
	 * transaction and reads the reply.
	 */
	private final static class AdIdProxy implements IInterface {
	    private IBinder remote;

	    public AdIdProxy(IBinder binder) {
	    	this.remote = binder;
	    }

	    public IBinder asBinder() {
	    	return this.remote;
	    }

	    public String getAdvertisingId() throws RemoteException {
	    	Parcel data = Parcel.obtain();
	    	Parcel reply = Parcel.obtain();
	    	try {
	    		data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	    		// Transaction code 1. readException rethrows any exception the service wrote
	    		// before the string result.
	    		this.remote.transact(1, data, reply, 0);
	    		reply.readException();
	    		return reply.readString();
	    	} finally {
	    		reply.recycle();
	    		data.recycle();
	    	}

	    }

	    public boolean isLimitTrackingEnabled(boolean trackEnabled) throws RemoteException {
	    	Parcel data = Parcel.obtain();
	    	Parcel reply = Parcel.obtain();
	    	try {
	    		data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	    		// The argument goes over as 1 or 0; transaction code 2 returns an int, and any
	    		// nonzero value means true.
	    		data.writeInt(trackEnabled ? 1 : 0);
	    		this.remote.transact(2, data, reply, 0);
	    		reply.readException();
	    		return reply.readInt() != 0;
	    	} finally {
	    		// Both parcels go back to the pool on every path, including a thrown
	    		// RemoteException.
	    		reply.recycle();
	    		data.recycle();
	    	}
	    }
	}

	
 //OpenUdid support
	private static class OpenUdidStore {
		/**
		 * Cached for the whole process; load reads storage only while it is null.
		 */
		private static String openUdid = null;

		public static String getOpenUdid() {
			return openUdid;
		}

		public static void load(Context context) {
			if (openUdid == null) {
				// ask openudid service if it knows what openUdidis
				Context packageContext;
				try {
					// CONTEXT_IGNORE_SECURITY lets the named package's context be created; if that
					// package is missing, the app's own context is used.
					packageContext = context.createPackageContext(
							"net.openudid.android",
							Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e) {
					packageContext = context;
				}

				SharedPreferences newPrefs = packageContext
						.getSharedPreferences("openudid_prefs",
								Context.MODE_PRIVATE);

				String openudid = newPrefs.getString("openudid", null);
				// With no stored value, one is generated and committed synchronously, so later
				// loads, in this process or in other apps using the same context, read it back.
				if (openudid == null) {
					// not stored yet, generate one and store it
					ensureId(packageContext);

					SharedPreferences.Editor editor = newPrefs.edit();
					editor.putString("openudid", openUdid);
					editor.commit();
				} else {
					openUdid = openudid;
				}
			}
		}

		// logging is disabled
		private static void log(String s) {
		}

		/**
		 * Returns 32 uppercase hex digits; a byte of 0x0A becomes "0A" because of the zero
		 * padding, and 0xFF becomes "FF". Returns null if MD5 is unavailable.
		 */
		private static String md5(String in) {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				digest = null;
			}

			if (digest == null) {
				return null;
			}
			// in.length() counts chars, so the byte range matches only single-byte input such as a
			// UUID string.
			digest.update(in.getBytes(), 0, in.length());
			byte[] md5sum = digest.digest();
			String result = new String();
			for (int i = 0; i < md5sum.length; i++) {
				int b = 0xFF & md5sum[i];
				if (b <= 0xF) {
					result += "0";
				}
				result += Integer.toHexString(b);
			}
			return result.toUpperCase();
		}

		private static void generateId() {
			openUdid = md5(UUID.randomUUID().toString());
		}

		/**
		 * Chooses in order: the wifi MAC, then a lowercased ANDROID_ID longer than 14 characters
		 * that is not the excluded value (for example "ANDROID:" followed by 16 hex digits), and
		 * last an MD5 of a random UUID.
		 */
		private static void ensureId(final Context context) {
			// generate an openudid
			loadWifiMac(context);
			if (openUdid != null) {
				return;
			}

			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId != null) {
				androidId = androidId.toLowerCase();
				// Shorter IDs and the one excluded value fall through to the random ID.
				if (androidId.length() > 14 && !androidId.equals("9774d56d682e549c")) {
					openUdid = "ANDROID:" + androidId;
					return;
				}
			}

			generateId();
			log(openUdid);
			log("done");
		}

		private static void loadWifiMac(final Context context) {
			try {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (wifi != null) {
					// A null WifiInfo throws here; the catch then leaves openUdid null so ensureId
					// moves on.
					WifiInfo info = wifi.getConnectionInfo();
					log(String.format("%s", info.getMacAddress()));

					String macString = info.getMacAddress();
					if (macString != null && !macString.equals("02:00:00:00:00:00")) {
						// The "WIFIMAC:" prefix keeps MAC-based IDs apart from the "ANDROID:" ones
						// and from bare hash IDs.
						openUdid = "WIFIMAC:" + macString;
						return;
					}
				}
			} catch (Exception ex) {
			}
		}

	}

}
