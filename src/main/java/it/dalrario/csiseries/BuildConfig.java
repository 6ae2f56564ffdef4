package it.dalrario.csiseries;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
