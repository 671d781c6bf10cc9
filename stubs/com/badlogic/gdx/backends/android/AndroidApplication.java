// Stands in for libGDX's Android backend activity: an Activity that runs the listener on libGDX's HeadlessApplication with a 1080x1920 screen, a no-op GL20 and kept input.
package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike libGDX's Android backend, which draws the listener through a GL surface view on its own
 * render thread, this stub runs it on libGDX's HeadlessApplication loop, where the screen is
 * always 1080x1920, GL20 calls do nothing and no device input arrives.
 */
public class AndroidApplication extends Activity {
	private Device device;
	private boolean firstResume = true;

	public void initialize (ApplicationListener listener, AndroidApplicationConfiguration config) {
		HeadlessApplicationConfiguration headless = new HeadlessApplicationConfiguration();
		// HeadlessPreferences resolve against the user's home: reach the activity's files folder from there
		headless.preferencesDirectory = Paths.get(HeadlessFiles.externalPath).relativize(getFilesDir().toPath()) + "/";
		device = new Device(new Loop(listener, new Screen(config)), headless);
	}

	@Override
	protected void onPause () {
		// as on Android, wait (at most 4 s) until the loop has paused the listener
		if (device != null) device.await(device.loop::pause);
		super.onPause();
	}

	@Override
	protected void onResume () {
		if (device != null && !firstResume) device.postRunnable(device.loop::resume);
		firstResume = false;
		super.onResume();
	}

	@Override
	protected void onDestroy () {
		// the loop ends: it pauses and disposes the listener
		if (device != null) device.end();
		super.onDestroy();
	}

	/** libGDX's headless application, answering the stand-in screen and input */
	static final class Device extends HeadlessApplication {
		final Loop loop;

		Device (Loop loop, HeadlessApplicationConfiguration config) {
			super(loop, config);
			this.loop = loop;
		}

		@Override
		public Graphics getGraphics () {
			return loop.screen;
		}

		@Override
		public Input getInput () {
			return loop.input;
		}

		void await (Runnable runnable) {
			CountDownLatch done = new CountDownLatch(1);
			postRunnable(() -> {
				runnable.run();
				done.countDown();
			});
			try {
				done.await(4, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		void end () {
			exit();
			try {
				mainLoopThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** wraps the listener on the loop: puts the device stand-ins in place, advances the screen each frame, renders only while resumed */
	static final class Loop implements ApplicationListener {
		final ApplicationListener listener;
		final Screen screen;
		final KeptInput input = new KeptInput();
		private boolean paused;

		Loop (ApplicationListener listener, Screen screen) {
			this.listener = listener;
			this.screen = screen;
		}

		@Override
		public void create () {
			Gdx.graphics = screen;
			Gdx.input = input;
			Gdx.gl = Gdx.gl20 = screen.getGL20();
			listener.create();
			listener.resize(screen.getWidth(), screen.getHeight());
		}

		@Override
		public void render () {
			if (paused) return;
			screen.incrementFrameId();
			listener.render();
			screen.updateTime();
		}

		@Override
		public void resize (int width, int height) {
			listener.resize(width, height);
		}

		@Override
		public void pause () {
			if (paused) return;
			paused = true;
			listener.pause();
		}

		@Override
		public void resume () {
			if (!paused) return;
			paused = false;
			screen.updateTime();
			listener.resume();
		}

		@Override
		public void dispose () {
			listener.dispose();
		}
	}

	/** a 1080x1920 portrait screen whose GL20 does nothing */
	static final class Screen extends MockGraphics {
		private final GL20 gl = (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, Screen::answer);
		private final BufferFormat format;
		private static final AtomicInteger names = new AtomicInteger();

		Screen (AndroidApplicationConfiguration config) {
			// the Android backend's default buffer: rgb 888, no alpha, depth 16, no stencil
			format = new BufferFormat(8, 8, 8, 0, 16, 0, config.numSamples, false);
		}

		@Override
		public int getWidth () {
			// Always 1080 wide, where the Android backend reports the surface view's current size
			// and follows its changes.
			return 1080;
		}

		@Override
		public int getHeight () {
			return 1920;
		}

		@Override
		public int getBackBufferWidth () {
			return getWidth();
		}

		@Override
		public int getBackBufferHeight () {
			return getHeight();
		}

		@Override
		public GL20 getGL20 () {
			return gl;
		}

		@Override
		public BufferFormat getBufferFormat () {
			return format;
		}

		/** answers 0, false or null; hands out new object names, and shaders compile and programs link */
		private static Object answer (Object proxy, Method method, Object[] args) {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			if (type == int.class && (name.startsWith("glCreate") || name.startsWith("glGen"))) return names.incrementAndGet();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer)args[1];
				IntBuffer params = (IntBuffer)args[2];
				// Every shader compiles and every program links here, while a real driver can
				// report a failure.
				params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
				return null;
			}
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			if (name.equals("toString")) return "no-op GL20";
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == long.class) return 0L;
			return null;
		}
	}

	/** headless input that keeps the input processor, so a caller can inject touches and keys through it */
	static final class KeptInput extends MockInput {
		private InputProcessor processor;

		@Override
		public void setInputProcessor (InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor () {
			return processor;
		}
	}
}
