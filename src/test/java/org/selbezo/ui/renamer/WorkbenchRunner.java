package org.selbezo.ui.renamer;

import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;
import org.osgi.framework.Bundle;

/**
 * Runs a test class inside the real program: Equinox boots from the layout that the build made
 * (target/renamer) with target/test-classes attached to the renamer bundle as a fragment, the
 * application starts on its own thread, and each test runs on the workbench's display thread. The
 * test class is the one the bundle loads; JUnit is shared through boot delegation.
 */
public class WorkbenchRunner extends BlockJUnit4ClassRunner {
	private static Bundle host;
	private static Method syncExec;

	public WorkbenchRunner(Class<?> testClass) throws Exception {
		super(boot().loadClass(testClass.getName()));
	}

	private static synchronized Bundle boot() throws Exception {
		if (host != null)
			return host;
		Path app = Paths.get("target/renamer").toAbsolutePath();
		Path tmp = Files.createTempDirectory("renamer-it");
		Path workspace = tmp.resolve("workspace");
		Path settings = workspace.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings");
		Files.createDirectories(settings);
		// The dialogs of the jobs are switched off by their own preferences.
		Files.write(settings.resolve("org.selbezo.ui.renamer.prefs"),
				Arrays.asList("confirmRename=false", "confirmAutoSave=false", "developerVersion=true"));

		Properties config = new Properties();
		try (Reader reader = Files.newBufferedReader(app.resolve("configuration/config.ini"))) {
			config.load(reader);
		}
		Map<String, String> props = new HashMap<String, String>();
		for (String key : config.stringPropertyNames())
			props.put(key, config.getProperty(key));
		props.put("osgi.bundles", config.getProperty("osgi.bundles") + ",reference:"
				+ Paths.get("target/test-classes").toAbsolutePath().toUri());
		props.put("osgi.syspath", app.resolve("plugins").toString());
		props.put("osgi.install.area", app.toUri().toString());
		props.put("osgi.configuration.area", tmp.resolve("configuration").toUri().toString());
		props.put("osgi.instance.area", workspace.toUri().toString());
		props.put("osgi.noShutdown", "true");
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "org.junit.*,org.hamcrest.*");
		props.put("eclipse.consoleLog", "true");
		EclipseStarter.setInitialProperties(props);
		EclipseStarter.startup(new String[0], null);

		Thread ui = new Thread(() -> {
			try {
				EclipseStarter.run(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "renamer-ui");
		ui.setDaemon(true);
		ui.start();

		for (Bundle bundle : EclipseStarter.getSystemBundleContext().getBundles())
			if (bundle.getSymbolicName().equals(Activator.PLUGIN_ID))
				host = bundle;
		Class<?> thread = host.loadClass(WorkbenchThread.class.getName());
		thread.getMethod("waitForWindow").invoke(null);
		syncExec = thread.getMethod("syncExec", Runnable.class);
		return host;
	}

	@Override
	protected Statement methodBlock(FrameworkMethod method) {
		Statement block = super.methodBlock(method);
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				Throwable[] failure = new Throwable[1];
				Runnable run = () -> {
					try {
						block.evaluate();
					} catch (Throwable t) {
						failure[0] = t;
					}
				};
				syncExec.invoke(null, run);
				if (failure[0] != null)
					throw failure[0];
			}
		};
	}
}
