/*
 * Keeps two shared lists of MainEffect objects, a high and a low layer, which callers fill through
 * the static add methods. updateAll advances each effect and drops those that set isRemove,
 * paintAll draws the rest in list order, and reMoveAll flags and removes every non-null entry.
 */
package Model;

import CLib.mGraphics;
import CLib.mVector;

import DrameTro.MainEffect;

public class EffectManager extends mVector
{

    public EffectManager()
    {
    }

    public void updateAll()
    {
        // Walks from the end so that removeElementAt does not shift elements that are still to be
        // visited.
        for(int i = size() - 1; i >= 0; i--)
        {
            MainEffect ham = (MainEffect)elementAt(i);
            if(ham != null)
            {
                ham.update();
                if(ham.isRemove)
                    removeElementAt(i);
            }
        }

    }

    public void paintAll(mGraphics g)
    {
        
        for(int i = 0; i < size(); i++)
        {
            MainEffect ham = (MainEffect)elementAt(i);
            if(ham != null && !ham.isRemove)
                ham.paint(g);
        }

        
    }

    public void reMoveAll()
    {
        for(int i = size() - 1; i >= 0; i--)
        {
            MainEffect ham = (MainEffect)elementAt(i);
            if(ham != null)
            {
                ham.isRemove = true;
                removeElementAt(i);
            }
        }

    }

    public static void addHiEffect(MainEffect eff)
    {
        hiEffects.addElement(eff);
    }

    public static void addLowEffect(MainEffect eff)
    {
        lowEffects.addElement(eff);
    }

    public static EffectManager lowEffects = new EffectManager();
    public static EffectManager hiEffects = new EffectManager();

}
