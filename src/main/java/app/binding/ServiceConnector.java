/*
 * Binds and unbinds Android services through one process-wide instance, created lazily with
 * double-checked locking on the volatile instance field. bindInternal records each
 * ServiceConnection that is not an f1_2 in connections, keyed and valued by itself. It drops the
 * entry again when binding fails or throws. unbind uses that map to choose which connection to
 * release. bind always passes a null executor, so it always reaches Context.bindService.
 */
package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.widget.x_2;

import com.google.android.gms.common.internal.f1_2;
import com.google.android.gms.common.internal.l_2;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import wrappers.PackageWrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnector
{
	public static volatile ServiceConnector instance = null;

	public static final Object lock = new Object();
	public final ConcurrentHashMap connections = new ConcurrentHashMap();

	public static ServiceConnector getInstance()
	{
		Object object;
		if (instance == null) {
			object = lock;
			synchronized (object) {
				// The second null check inside the lock stops two threads that both saw null from
				// creating two instances.
				if (instance == null) {
					instance = new ServiceConnector();
				}
			}
		}
		ServiceConnector serviceConnector = instance;
		l_2.i(serviceConnector);
		return serviceConnector;
	}


	@ResultIgnorabilityUnspecified
	public final boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
		return bindInternal(context, context.getClass().getName(), intent, serviceConnection, i, null);
	}

	/**
	 * A tracked connection is unbound and then removed from the map in finally, so the entry goes
	 * even if unbinding throws something other than the three ignored exception types. Untracked
	 * and f1_2 connections are unbound directly.
	 */
	public final void unbind(Context context, ServiceConnection serviceConnection)
	{
		if (!(serviceConnection instanceof f1_2)
				&& connections.containsKey(serviceConnection))
		{
			try
			{
				ServiceConnection serviceConnection2 = (ServiceConnection)connections.get(serviceConnection);
				try {
					context.unbindService(serviceConnection2);
				} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
				}
			} finally {
				connections.remove(serviceConnection);
			}
			return;
		}
		try {
			context.unbindService(serviceConnection);
		} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
		}
	}

	public final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
		ComponentName componentName = intent.getComponent();
		if (componentName != null) {
			String packageName = componentName.getPackageName();
			"com.google.android.gms".equals(packageName);
			try {
				// If the target package's application flags have bit 0x200000 set, binding is
				// refused with false. A package that cannot be found is not treated as an error,
				// and binding goes ahead.
				if ((PackageWrappers.forContext(context).getApplicationInfo(0, packageName).flags & 0x200000) != 0) {
					return false;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		// f1_2 connections bypass the map entirely; on API 29 and above with an executor they go
		// to x_2.j instead of bindService.
		if (serviceConnection instanceof f1_2) {
			if (executor == null) {
				executor = null;
			}
			if (Build.VERSION.SDK_INT >= 29 && executor != null) {
				return x_2.j(i, context, intent, serviceConnection, executor);

			}
			return context.bindService(intent, serviceConnection, i);
		}
		ConcurrentHashMap concurrentHashMap = connections;
		// putIfAbsent stores the connection as its own value. On a false result or an exception
		// the same pair is removed, so only successful binds stay tracked.
		ServiceConnection serviceConnection2 = (ServiceConnection)concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
		if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
			String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction());
		}
		try {
			if (executor == null) {
				executor = null;
			}
			if (Build.VERSION.SDK_INT >= 29 && executor != null) {
				if (!x_2.j(i, context, intent, serviceConnection, executor)) {
					concurrentHashMap.remove(serviceConnection, serviceConnection);
					return false;
				}
			} else if (!context.bindService(intent, serviceConnection, i)) {
				concurrentHashMap.remove(serviceConnection, serviceConnection);
				return false;
			}
			return true;
		} catch (Throwable th) {
			concurrentHashMap.remove(serviceConnection, serviceConnection);
			throw th;
		}
	}




}
