/*
 * Marker interface that adds no members to ObjectCollection.
 */
package oms.mmc.os;

public interface ExtendedCollection extends ObjectCollection {
}
