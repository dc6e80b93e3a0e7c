package hp.ov.licensing;

/**
 * What ObjProp hands the grid widget for its licence. It carries no key.
 */
public class licenseWrapper
{
}
