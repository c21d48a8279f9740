// Stand-in for Forge's OnlyIn marker (host API), written from the mod's callers.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A marker only: nothing is stripped here. */
@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
	Dist value();
}
