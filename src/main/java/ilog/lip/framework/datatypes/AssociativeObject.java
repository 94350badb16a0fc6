package ilog.lip.framework.datatypes;

/**
 * An entry of an AssociativeList: key, value and its position while iterating.
 */
public class AssociativeObject
{
	private int index;
	private Comparable key;
	private Comparable value;

	public AssociativeObject(int index, Comparable key, Comparable value)
	{
		this.index = index;
		this.key = key;
		this.value = value;
	}

	public int getIndex()
	{
		return this.index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public Comparable getKey()
	{
		return this.key;
	}

	public Comparable getValue()
	{
		return this.value;
	}

	public void setValue(Comparable value)
	{
		this.value = value;
	}

	/**
	 * @param onlyKey only the key is returned (the form of a set)
	 */
	public String toString(boolean onlyKey)
	{
		if(onlyKey)
			return String.valueOf(this.key);
		return this.key + ":" + this.value;
	}

	@Override
	public String toString()
	{
		return toString(false);
	}
}
