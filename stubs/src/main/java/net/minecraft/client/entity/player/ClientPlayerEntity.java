// Stand-in for the host API type net.minecraft.client.entity.player.ClientPlayerEntity (generated skeleton, written from the mod's callers).
package net.minecraft.client.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
	public ClientPlayerEntity() {}
}
