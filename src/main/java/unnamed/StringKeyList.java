/*
 * A list of strings with element-wise equality and an ordering where longer lists sort first and
 * equal-length lists compare by their first differing string.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An ordered collection of string key values.
 */

public final class StringKeyList extends ArrayList implements Comparable
{
	/*
	 * Element-wise equality.
	 */

	@Override
	public final boolean equals(Object obj)
	{
		if (obj instanceof StringKeyList)
		{
			StringKeyList other = (StringKeyList)obj;

			if (this.size() == other.size())
			{
				for (int i = 0; i < this.size(); i ++)
				{
					String s1 = (String)this.get(i);
					String s2 = (String)other.get(i);	

					// Elements are cast to String, so a non-string element throws
					// ClassCastException.
					if (!s1.equals(s2))
					{
						return false;
					}
				}

				return true;
			}
			else
			{
				return false;
			}	
		}
		else
		{
			return false;
		}
	}

	public final int compareKeys(StringKeyList other)
	{
		if (this.size() == other.size())
		{
			for (int i = 0; i < this.size(); i ++)
			{
				String s1 = (String)this.get(i);
				String s2 = (String)other.get(i);			

				if (!s1.equals(s2))
				{
					return s1.compareTo(s2);
				}
			}

			return 0;
		}

		else
		{
			// The reversed operands put the longer list first: a three-key list sorts before a
			// two-key list whatever its contents.
			return Integer.valueOf(other.size()).compareTo(Integer.valueOf(this.size()));
		}
	}

	@Override
	public final int compareTo(Object o)
	{
		// The argument is cast, so comparing with anything other than a StringKeyList throws
		// ClassCastException.
		return this.compareKeys((StringKeyList)o);	
	}
}
