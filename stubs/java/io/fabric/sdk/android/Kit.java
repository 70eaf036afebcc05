/*
 * Stand-in for a Fabric kit, the type Fabric.Builder.kits takes (see Fabric.java beside it).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
