package tv.galsania.edu.art.provider;

import java.util.HashMap;
import java.util.Map;

import tv.galsania.edu.art.struct.base.StructBase;

/**
 * One shared instance of each struct class, made on first use, so that screens opened again find
 * what was loaded before.
 */
public final class StructProvider {
	private static final Map<Class<?>, StructBase> STRUCTS = new HashMap<Class<?>, StructBase>();

	private StructProvider() {
	}

	public static synchronized <T extends StructBase> T get(Class<T> type) {
		StructBase struct = STRUCTS.get(type);
		if (struct == null) {
			try {
				struct = type.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			STRUCTS.put(type, struct);
		}
		return type.cast(struct);
	}
}
