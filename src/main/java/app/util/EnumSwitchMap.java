package app.util;

import app.factory.ArrayFactory;

public abstract class EnumSwitchMap
{
	// Maps each of the three ordinals to its switch case number
	public static final int[] ordinalMap;

	static
	{
		final int[] i = new int[ArrayFactory.newArray(3).length];
		try
		{
			i[0] = 1;
		}
		catch (final NoSuchFieldError ignored)
		{
		}
		try
		{
			i[1] = 2;
		}
		catch (final NoSuchFieldError ignored)
		{
		}
		try
		{
			i[2] = 3;
		}
		catch (final NoSuchFieldError ignored)
		{
		}
		// Assigned only after filling: entry n holds n + 1, so index 2 maps to case 3.
		ordinalMap = i;
	}
}
