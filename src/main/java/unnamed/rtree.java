package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * Tree of the reports of the report designer (brpt): the entries of performer.rpt_data, nested
 * by their "level", entry 0 at the root. It works as the form tree does (bformtree): choosing a
 * report opens it in the report designer; a report with a "password" opens only after that
 * password was typed. The popup adds, renames, moves, deletes, copies and reloads reports; getData
 * writes the tree order back into rpt_data.
 */
public class rtree extends bformtree
{
  brpt brpt1=null;

  public rtree(brpt brpt1)
  {
    this.brpt1=brpt1;
    setUp(performer.rpt_data,"report");
    m_tree.addMouseListener(new RtreeClosure(this));
  }

  /** Shows the report in the report designer. */
  void open(bformtree.jrNode jr)
  {
    Hashtable info=jr.info;
    brpt1.rdesign1.formdata=info;
    brpt1.rdesign1.m_vector=(Vector)info.get("form");
    brpt1.rdesign1.refresh();
    ((bDBDesign)brpt1.btp.getComponentAt(1)).refresh();
  }

  bformtree.jrNode node(int id,Hashtable h)
  {
    return new jrNode(id,h);
  }

  Hashtable newEntry(String name)
  {
    return newForm(name);
  }

  String kind(boolean zh)
  {
    return zh?"報表":"report";
  }

  static Hashtable newForm(String name)
  {
    Hashtable h=new Hashtable();
    h.put("name",name);
    h.put("level","1");
    h.put("form",new Vector());
    h.put("dbfield",new Vector());
    h.put("uniqueID",new Long(new Date().getTime()));
    return h;
  }

  /** the item of the report tree: reload the tree from rpt_data */
  void addItems(JPopupMenu menu,boolean zh)
  {
    jm6=menu.add(zh?"重新整理":"Reload");
    jm6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        getData();
        build();
        m_tree.setSelectionRow(0);
      }
    });
  }

  /** one report: its place in rpt_data and its entry */
  static class jrNode extends bformtree.jrNode
  {
    jrNode(int id,Hashtable info)
    {
      super(id,info);
      //a report is completed at once, loaded or not
      if(info.get("dummy")!=null) init();
    }

    /** gives a report without them a name, its table (rpreview reads "table"; the name, as the table design takes it), elements, table fields, sections and groups */
    void init()
    {
      if(info.get("name")==null) info.put("name","BLANK");
      if(info.get("table")==null) info.put("table",info.get("name"));
      if(info.get("form")==null) info.put("form",new Vector());
      if(info.get("dbfield")==null) info.put("dbfield",new Vector());
      String[] sections={"RHead","PGHead","Body","PGTail","RTail"};
      for(int i=0;i<sections.length;i++)
      {
        if(info.get(sections[i])!=null) continue;
        Hashtable h=new Hashtable();
        h.put("size",new Integer(i==2?40:60));
        h.put("visible",new Boolean(true));
        info.put(sections[i],h);
      }
      if(info.get("Group")==null) info.put("Group",new Vector());
    }
  }
}
