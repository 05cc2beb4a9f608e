/*
 * Prunes a list of ring closure sets in place, keeping those whose evaluation equals the single
 * value a subclass reduces all evaluations to.
 */
package unnamed;

import java.util.ArrayList;

public abstract class RingClosureFilter
{
	public final void retainMajority(ArrayList rcsList)
	{
		Object[] evaluations = new Object[rcsList.size()];

		for (int i = 0; i < rcsList.size(); i ++)
		{
			evaluations[i] = evaluate((RingClosureSet)rcsList.get(i));
		}

		Object dominant = reduce(evaluations);

		// Walking backwards keeps the remaining indices aligned with the evaluations as items are
		// removed; a null evaluation would throw on equals.
		for (int i = evaluations.length - 1; i >= 0; i --)
		{
			if (!evaluations[i].equals(dominant))
			{
				rcsList.remove(i);
			}
		}
	}

	//------------------------------------------------------------------------

	protected abstract Object reduce(Object[] values);
	protected abstract Object evaluate(RingClosureSet rcs);
}
