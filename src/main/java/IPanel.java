/*
 * An AWT Panel whose margins, 5 per side unless Insets are passed in, come from the old insets()
 * method; preferred size adds them to the Panel's own, and minimum size equals preferred.
 */
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;

public class IPanel extends Panel
{
    Insets insets = new Insets(5,5,5,5);

    public IPanel()
    {
        super();
    }

    public IPanel(Insets insets)
    {
        this.insets = insets;
    }

    public Dimension preferredSize()
    {
        Dimension d= super.preferredSize();
        d = new Dimension(d.width+insets.left+insets.right,
                          d.height+insets.top+insets.bottom);
        return d;
    }

    public Dimension minimumSize()
    {
        return preferredSize();
    }

    public Insets insets()
    {
        return insets;
    }
}
