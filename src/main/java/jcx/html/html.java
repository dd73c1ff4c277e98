package jcx.html;

/**
 * The package of the form library's HTML helpers. No caller of any of its classes is known: the
 * templates of the form programs import the package whole ("import jcx.html.*;"), and Java compiles
 * such an import only when the package holds a class. This class holds nothing.
 */
public final class html
{
	private html()
	{
	}
}
