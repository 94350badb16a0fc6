package ilog.lip.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets reflection read this annotation from fields.
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * If this annotation is present for a field, this is interpreted as the output
 * field, which needs special treatment
 * 
 */
public @interface IloLipOutputField {
	/**
	 * 
	 * @return name of the output field
	 */
	String name() default "";

	boolean fillTrailingIndices() default false;

	/**
	 * The deprecated start indices each default to 1.
	 */
	@Deprecated
	int startIndex1() default 1;

	@Deprecated
	int startIndex2() default 1;

	@Deprecated
	int startIndex3() default 1;

	@Deprecated
	int startIndex4() default 1;

	@Deprecated
	int startIndex5() default 1;
}
