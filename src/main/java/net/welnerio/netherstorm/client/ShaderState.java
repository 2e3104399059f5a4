package net.welnerio.netherstorm.client;

import java.lang.reflect.Method;

/**
 * Tells whether a shader pack is drawing the world, which changes how bright additive effects have
 * to be to read the same. Iris and Oculus both answer through the Iris API, reached by reflection
 * so neither mod is needed to build or run.
 */
public final class ShaderState {
	private static final String IRIS_API = "net.irisshaders.iris.api.v0.IrisApi";
	private static Object irisApi;
	private static Method shaderPackInUse;
	/**
	 * Set before the lookup runs, so a failed lookup is never retried on later calls.
	 */
	private static boolean looked;

	private ShaderState() {
	}

	public static boolean isShaderPackActive() {
		if (!looked) {
			looked = true;
			try {
				Class<?> api = Class.forName(IRIS_API);
				irisApi = api.getMethod("getInstance").invoke(null);
				shaderPackInUse = api.getMethod("isShaderPackInUse");
			} catch (ReflectiveOperationException | LinkageError absent) {
				// No shader mod installed: the vanilla pipeline draws everything.
				irisApi = null;
				shaderPackInUse = null;
			}
		}
		if (shaderPackInUse == null) {
			return false;
		}
		try {
			// A reflective failure on a single call reads as no shader pack, without disabling
			// later checks.
			return (Boolean) shaderPackInUse.invoke(irisApi);
		} catch (ReflectiveOperationException failed) {
			return false;
		}
	}
}
