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

    public EffectGroup(String name)
    {
        this.name = name;
        this.counter = 0;
    }

    /**
     * @return the effects collection for this group.
     */
    public abstract Effect[] getEffects();
}
