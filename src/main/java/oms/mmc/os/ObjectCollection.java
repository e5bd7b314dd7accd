/*
 * Raw-typed extension of Collection that declares no members of its own.
 */
package oms.mmc.os;

import java.util.Collection;

public interface ObjectCollection extends Collection {
}
