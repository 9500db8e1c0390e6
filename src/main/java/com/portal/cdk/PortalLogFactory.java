package com.portal.cdk;

import com.portal.pcm.EBufException;

import java.util.Hashtable;

/**
 * This class is used to create Log objects, one per log file.
 */
public class PortalLogFactory
{   
   
   /**
    * Factory API to get an instance of the Portal Log Object
    * @param filename logfile to write translated CDR to
    * @param maxrecords maximum number of records that a logfile can contain
    * should the number of records exceed this number, the logfile is
    * renamed and a new one is created.
    */ 
    
   public static synchronized PortalLogObj GetLogInstance(String filename, int maxrecords)
                 throws EBufException
   {       
     // Instances are keyed by the exact filename string, so maxrecords takes effect only on the
     // first call for a name. A name written with and without a leading ./ gets two objects.
     // Synchronization keeps two first calls from creating two writers for one file.
     PortalLogObj logObj = m_logObjects.get(filename);
     
     if ( logObj == null)
     {
     	logObj = new PortalLogObj(filename,maxrecords);
     	m_logObjects.put(filename,logObj);
     }
     
     return logObj;
   }
   
   /* 
    * the use of a hashtable to assure
    * only one object is used to log to each file
    */ 
    
   private static Hashtable<String, PortalLogObj> m_logObjects = new Hashtable<String, PortalLogObj>();
            
}
