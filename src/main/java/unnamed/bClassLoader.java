/*
 * Loads classes by name from bytes fetched through baApplet and caches the classes it defines in a
 * static table that all instances share. Platform and library prefixes, plus the names from
 * getPrivate, go to Class.forName; other names are looked up in the cache, then fetched as .class
 * bytes, with fallbacks to a local jar and the system loader. removeCache, removeALLCache, clear
 * and a linkage error each replace the static current loader with a fresh one. Resource URLs point
 * at the host of baApplet.JNLP_URL, while resource streams open local files.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class bClassLoader extends ClassLoader
{
  private static Hashtable classes = new Hashtable();
  private static Hashtable datas = new Hashtable();
  private static Hashtable classes_time=new Hashtable();
  public static bClassLoader current = new bClassLoader();
  private static Hashtable sys_classes=new Hashtable();
  private boolean is_new = false;
  private static String url = "http://buildhost.example";
  public static Hashtable private_class=getPrivate();
  int sum=0;
  public synchronized Class loadClass(String origName, boolean resolve) throws ClassNotFoundException
  {

    try{

      // Class.forName here uses the loader that loaded bClassLoader, so these classes are shared
      // with the caller instead of being defined again; the "javax" test is already covered by
      // "java".
      if(origName.startsWith("java")||origName.startsWith("javax") ||
         origName.startsWith("org.")|| origName.startsWith("sun.")||
         origName.startsWith("jcx.")||origName.startsWith("com.smartxls.")||
         private_class.get(origName)!=null)
      {

        return Class.forName(origName);
      }

      // Slashes become dots, so "a/b/C" and "a.b.C" map to the same cache entry.
      String name = origName.replace('/', '.');
      Class c = (Class) classes.get(name);
      if (c != null)
      {
              return c;
      }

      is_new = true;

      byte classData[] = getClassImplFromDataBase(name);

      // When no bytes are found, the system loader is tried first, then Class.forName;
      // ClassNotFoundException is thrown only when both fail.
      if (classData == null)
      {

        try
        {
          Class xxx=super.findSystemClass(name);
          sys_classes.put(name,xxx);
        return xxx;
        }
        catch (ClassNotFoundException exception)
        {
          try
          {
            return Class.forName(name);
          }
          catch (ClassNotFoundException e)
          {
            System.err.println("Class not found : " + name);
            throw new ClassNotFoundException(name);
          }
        }
      }
      else
      {

        try
        {

          c=null;
          try{
          // The class name is taken from the bytes themselves, not from the requested name.
          c = defineClass(classData, 0, classData.length);

          }catch(ClassFormatError e)
          {
            // retry without a leading line feed byte
            if (classData.length == 0 || classData[0] != 10) throw e;
              byte [] b = new byte[classData.length - 1];
              System.arraycopy(classData, 1, b, 0, b.length);
              classData=b;
              c = defineClass(classData, 0, classData.length);
              if(c==null) throw e;


          }
        }catch(ClassFormatError e)
        {
          // A format error that remains after the retry is rethrown carrying only the class name.
          throw new ClassFormatError (name);
        }
        catch(LinkageError e)
        {

          // On a linkage error, such as a class already defined by this loader, a fresh loader
          // replaces current and loads the name; its failures are ignored and leave c null.
          current = new bClassLoader();
          try{

             c = current.loadClass(name, resolve);

          }catch(Exception e2)
          {
          }

        }

        if(c==null) throw new ClassFormatError (name);

        if (resolve)
        {
          try
          {

            // A resolve failure is only logged; the class is still cached and returned.
            resolveClass(c);
          }catch(Exception e)
          {
            System.err.println("resolve class "+name + " error ");
          }
        }

        // Because the cache is static, a class defined by one instance is returned by every
        // instance until removeCache or a clear removes it.
        classes.put(name, c);
        return c;
      }


    }catch(ClassNotFoundException e)
    {
      throw e;
    }


  }

  /**
   * Maps names to class bytes and skips names that are already cached; a define or resolve Error
   * stops the loop and leaves the earlier entries cached.
   */
  public void loadClasses(Hashtable names)
  {
    Enumeration e = names.keys();


    while (e.hasMoreElements())
    {
      String key = (String) e.nextElement();
      Object obj = names.get(key);

      String name = key.replace('/', '.');

      if (classes.get(name) != null)
      {
        continue;
      }

      byte[] classData = (byte[]) obj;
      Class c = defineClass(classData, 0, classData.length);
      resolveClass(c);
      classes.put(name, c);
    }

  }

  public void loadClasses(String[] names)
  {
    byte[][] classData = null;
    try
    {
      Vector v = new Vector();

      for (int i = 0; i < names.length; i++)
      {
        // Names are normalised in place, so the caller's array is changed.
        names[i] = names[i].replace('/', '.');

        if (classes.get(names[i]) != null)
        {
          continue;
        }

        // Duplicate and cached names are dropped so that each class is fetched once; for example,
        // {"a/B", "a.B"} sends a single request for "a.B".
        if (!v.contains(names[i]))
        {
          v.addElement(names[i]);
        }

      }
      if (v.size() == 0)
      {
        return;
      }
      String[] pairs = new String[v.size()];

      for (int i = 0; i < pairs.length; i++)
      {
        pairs[i] = (String) v.elementAt(i);
      }

      // The loop pairs classData[i] with pairs[i], so the results are taken to follow request
      // order; null entries are skipped.
      classData = baApplet.getClasses(pairs);

      for (int i = 0; i < classData.length; i++)
      {
        if (classData[i] == null)
        {
          continue;
        }

        try
        {

          Class c = defineClass(classData[i], 0, classData[i].length);
          resolveClass(c);
          classes.put(pairs[i].replace('/', '.'), c);
        }
        catch(Exception e)
        {
          System.err.println("resolve class "+pairs[i]+" error ");
        }

      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public URL getResource(String name)
  {
    URL url=baApplet.JNLP_URL;

    String s="";
    s=s+url.getProtocol()+"://";
    s=s+url.getHost();

    int port=url.getPort();
    if(port!=-1) s=s+":"+port;

    s=s+"/";
    try
    {


      if (name.startsWith("/")==true)
      {
         return new URL(s + name.substring(1));

      }
      else
      {
         return new URL(s + name);
      }


    }
    catch (Exception ex)
    {
      return null;
    }

  }

  /**
   * Reads until byteCount bytes arrive or the stream ends; on an early end the rest of the buffer
   * stays zero, and the stream is not closed here.
   */
  private byte[] loadBytesFromStream(InputStream in, int byteCount) throws IOException
  {
    byte[] buffer = new byte[byteCount];
    int offset = 0;
    int readCount;
    while (byteCount > 0 && (readCount = in.read(buffer, offset, byteCount)) != -1)
    {
      offset += readCount;
      byteCount -= readCount;
    }
    return buffer;
  }

  /**
   * Names listed here are always delegated to Class.forName by loadClass.
   */
  public static Hashtable getPrivate()
  {
    Hashtable h=new Hashtable();
    h.put("unnamed.cLabel","");

    h.put("unnamed.performer","");
    h.put("unnamed.babylon","");
    h.put("unnamed.baApplet","");

     return h;
  }

  public Class findSystemClass1(String name) throws ClassNotFoundException
  {

    return super.findSystemClass(name);

  }

  /**
   * Removes the class and its nested classes, whose keys start with the name plus "$". It then
   * installs a fresh current loader, so a later define of the name goes through that new loader.
   */
  public static void removeCache(String name)
  {
    name = name.replace('/', '.');

    classes.remove(name);

    Enumeration e = classes.keys();
    String s=name+"$";
    while (e.hasMoreElements())
    {
      String key = (String) e.nextElement();

      if(key.startsWith(s)) classes.remove(key);

    }

    current = new bClassLoader();

  }


  private byte[] getClassImplFromDataBase(String name)
  {

    String filename = name.replace('.', '/') + ".class";

    byte[] URLdata = null;

      try{

      // If baApplet throws anything, the bytes are read from html/babylon.jar relative to the
      // working directory, and any jar error leaves the result null.
      URLdata = baApplet.getByte(filename);

      }catch(Throwable e)
      {
          File file=new File("html/babylon.jar");
          try{
          URLdata=loadClassFromJarfile(file,name);
          }catch(Exception e2)
          {}


      }

    return URLdata;
  }


  public static void main(String args[]) throws Exception
  {

        long st=System.currentTimeMillis();


    // unnamed.babylon is in the getPrivate list, so loadClass hands it to Class.forName before its
    // main is invoked with two fixed arguments.
    Class c = new bClassLoader().loadClass("unnamed.babylon", true);

    Method mm1 = c.getMethod("main",
                             Array.newInstance(Class.forName("java.lang.String"), 1).getClass());

    mm1.invoke(null,
               new Object[]
               {new String[]
               {
               "file:demo.dat",
               "server:buildhost.example"
               }});


       long st2=System.currentTimeMillis();

      System.err.println(" GET ="+ (st2-st));


  }

  public InputStream getResourceAsStream(String name)
  {
    File f=new File(name);
    // Treats the name as a local file path, unlike getResource, which builds a URL on the server
    // host.
    if(f.exists()==false) return null;

    try
    {
      return new FileInputStream(name);
    }catch(java.io.IOException e)
    {

    }
    return null;
  }

  private byte[] loadClassFromJarfile(File f,String name) throws IOException
    {
        String filename = name.replace('.', '/') + ".class";

        JarFile rts = new JarFile(f);
        try {
            JarEntry currentRaw;
            byte read[], array[];
            // Reads exactly the size the jar entry declares; a missing entry gives null, and the
            // finally block closes the jar in both cases.
            if ((currentRaw = rts.getJarEntry(filename)) != null) {
                read = loadBytesFromStream(rts.getInputStream(currentRaw),
                        (int)currentRaw.getSize());
                array = read;
            }
            else {
                array = null;
            }
            return array;
        } finally {
            rts.close();
        }
    }

    public static void removeALLCache()
    {

         classes.clear();

         current = new bClassLoader();

    }

    public static void clear()
    {
         // Unlike removeALLCache, this also empties the time and system class tables.
         classes.clear();
         classes_time.clear();
         sys_classes.clear();

         current = new bClassLoader();

    }

   public Class loadClass(String origName) throws ClassNotFoundException
   {
        // The one-argument form always asks for resolution.
        return loadClass(origName, true);
   }

   public Class loadClass1(byte[] classData) throws ClassNotFoundException
   {
       return loadClass1(null,classData);
   }

   public Class loadClass1(String name,byte[] classData) throws ClassNotFoundException
   {
       try{
           // Defines the class without caching it and without the delegation rules of loadClass;
           // with a null name, the bytes supply the name.
           return defineClass(name, classData, 0, classData.length);
       }catch(Exception e)
       {
           e.printStackTrace();
           throw new ClassNotFoundException();
       }
   }

}
