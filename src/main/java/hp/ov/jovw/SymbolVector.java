/*
 * Casts each element to Symbol on read, so anything else stored through Vector's own methods
 * throws ClassCastException there.
 */
package hp.ov.jovw;

import java.util.Vector;

// -- SymbolVector
// A Vector of Symbols.

class SymbolVector extends Vector
{
	void addSymbol(Symbol symbol)
	{
		addElement(symbol);
	}

	Symbol symbolAt(int index)
	{
		return (Symbol)elementAt(index);
	}

	void removeSymbolAt(int index)
	{
		removeElementAt(index);
	}
}
