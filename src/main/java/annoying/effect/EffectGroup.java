package annoying.effect;

import java.io.Serializable;

/**
 * Class for defining a named group of effects.
 *
 */
public abstract class EffectGroup implements Serializable
{
    private String name;

    private int counter;

    /**
     * Private, so subclasses must go through the public two-argument constructor.
     */
    private EffectGroup(String name)
    {
        this.name = name;
        this.counter = 0;
    }

    // The byte parameter is not used
    public EffectGroup(String name, byte flag)
    {
        this(name);
    }

    /**
     * @return the effects collection for this group.
     */
    public abstract Effect[] getEffects();
}
