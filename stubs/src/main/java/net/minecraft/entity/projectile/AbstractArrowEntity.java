// Stand-in for the host API type net.minecraft.entity.projectile.AbstractArrowEntity (generated skeleton, written from the mod's callers).
package net.minecraft.entity.projectile;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public abstract class AbstractArrowEntity extends ProjectileEntity {
	public AbstractArrowEntity() {}
}
