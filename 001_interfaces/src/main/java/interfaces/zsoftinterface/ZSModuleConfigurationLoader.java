/*
 * Declares a class with no fields or methods, so it holds no loading logic.
 */
package interfaces.zsoftinterface;

public class ZSModuleConfigurationLoader
{
}
