/*
 * Keeps the civ-to-civ diplomacy table (war, peace, neutral and pending peace offers) in a static
 * in-memory list and mirrors it to the civRelations database table. loadCivRelations fills the
 * list at startup. The command handlers (peace request, peace cancel, war declaration) check the
 * current state through the lookup helpers, replace rows in the list and delete superseded rows
 * from the database right away. Each handler then ends with a full upsert of the whole list. The
 * display and isInAWar methods only read the list.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DiplomacyManager
{
   /**
    * Used for progress and error messages; stack traces go to standard error instead.
    */
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Resolved once when the class initializes; every load, save and delete takes its database
    * connection from this server object.
    */
   static main server = main.getServer();
   /**
    * The single source of truth while the server runs; every method here reads or edits this list,
    * and its order decides which row the first-match lookups return.
    */
   private static ArrayList<CivRelation> civRelations = new ArrayList<>();
   /**
    * Highest relation id seen while loading; in this class only loadCivRelations assigns it.
    */
   static int maxId = 0;
   
   /**
    * Appends rather than replaces, so calling it twice would duplicate every row in the list.
    */
   public static void loadCivRelations()
   {
      
      try (Statement stm = server.getDBConnection().createStatement())
      {
         
         String sql = 
           "select * from civRelations ";  
         ResultSet rst = stm.executeQuery(sql);
         
         // Each row is handed to the CivRelation constructor, which reads its own columns from the
         // result set.
         while (rst.next())
         {
            LOGGER.info("   Loading civRelation = " + rst.getString("id"));
            CivRelation civRelation = new CivRelation(rst);
            civRelations.add(civRelation);
            
            if (civRelation.getId() > maxId)
               maxId = civRelation.getId();
         }
         
      } catch (SQLException e)
      {
         // A failure part-way through leaves the rows read so far in the list, and the count
         // logged below reflects only those.
         e.printStackTrace();
      }
      
      LOGGER.info("Loaded "+civRelations.size()+" civRelations from database.");
   }
   
   /**
    * Incremental save: only relations flagged as needing a save are written.
    */
   public static void saveCivRelations() { saveCivRelations(false); };
   
   /**
    * Writes relations with one batched upsert: new ids are inserted and existing ids have every
    * column overwritten, so the same row can be saved repeatedly without duplicate-key errors.
    */
   public static void saveCivRelations(boolean fullSave)
   {
      try
      {
         String sql = "insert into civRelations (id, civ1Id, civ2Id, status, accepted, setTime) "
               + "values (?, ?, ?, ?, ?, ?) " + "on duplicate key update id=Values(id), civ1Id=Values(civ1Id), civ2Id=Values(civ2Id), status=Values(status),accepted=Values(accepted),setTime=Values(setTime)";
         // create the mysql insert preparedstatement
         try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql))
         {
         // Counts only the rows actually queued, so the batch threshold ignores skipped relations.
         int i = 0;
         
         for (CivRelation civRelation : civRelations)
         {
            // With fullSave true the flag is ignored and every relation in the list is written.
            if (!fullSave && !civRelation.needsSaveFlag())
               continue;
            
            // JDBC parameter indexes start at 1 and follow the column order in the insert text:
            // id, civ1Id, civ2Id, status, accepted, setTime.
            int f = 1;
            statement.setInt(f++, civRelation.getId());
            statement.setInt(f++, civRelation.getCiv1Id());
            statement.setInt(f++, civRelation.getCiv2Id());
            statement.setString(f++, civRelation.getStatus());
            statement.setBoolean(f++, civRelation.isAccepted());
            
            // formatter for the setTime column
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            
            // A relation with no set time is stored as the all-zero datetime literal rather than
            // SQL NULL.
            if (civRelation.getSetTime() == null)
               statement.setString(f++, "0000-00-00 00:00:00");
            else
               statement.setString(f++, civRelation.getSetTime().format(formatter));
            
            statement.addBatch();
            i++;
            
            // Sends the queued rows every 1000 entries to bound batch size; for example 2500
            // queued rows go out as 1000 here, 1000 more here, and the last 500 in the final
            // executeBatch below.
            if (i % 1000 == 0)
            {
               // commit the batch of 1000
               statement.executeBatch();
            }
         }
         
         // execute the remaining batch
         statement.executeBatch();
         
         // Reached only after both executeBatch calls succeed; if either throws, control jumps to
         // the catch and the flags stay set, so a later incremental save writes those rows again.
         for (CivRelation civRelation : civRelations)
            civRelation.setNeedsSaveFlag(false);
         }
         
      } catch (Exception e)
      {
         LOGGER.info("Error in civRelation insert sql statement inserts, please help us. ");
         e.printStackTrace();
      }
   }
   
   /**
    * Returns the live list itself, so callers that modify it change the manager's state directly.
    */
   public static ArrayList<CivRelation> getAllCivRelations()
   {
      return civRelations;
   }
   
   /**
    * Lists every relation, accepted or pending, where the player's civ is on either side. Pending
    * rows are the unaccepted peace offers created by requestPeaceWith. Returns 1 whether or not an
    * error occurred.
    */
   public static int showCivDiplomacy(PlayerEntity playerEntity)
   {
      LOGGER.info("inside showCivDiplomacy now...");
      try
      {
         main.send(playerEntity, "Your current relations: ");
         
         // The Player record is looked up by the value of playerEntity.func_195047_I_(); the same
         // lookup starts each command handler below.
         Player player = Player.getByName(playerEntity.func_195047_I_());
         for (CivRelation civRelation : civRelations)
         {
            Civ civ1 = Civ.get(civRelation.getCiv1Id());
            Civ civ2 = Civ.get(civRelation.getCiv2Id());
            
            if (player.getCivId() == civ1.getId() || player.getCivId() == civ2.getId())
            {
               if (civRelation.isAccepted())
                  main.send(playerEntity, "  Relation for " + civ1.getName() + " and " + civ2.getName() + " is " + civRelation.getStatus());
               else
                  main.send(playerEntity, "  PENDING Relation for " + civ1.getName() + " and " + civ2.getName() + " is " + civRelation.getStatus());
            }
         }
         
         main.send(playerEntity, "To accept peace use the /civ diplomacy request_peace CIVNAME with whoever sent the offer. ");
         
      } catch (Exception e)
      {
         LOGGER.info("Error in showCivDiplomacy: ");
         e.printStackTrace();
      }
      
      return 1;
   }
   
   /**
    * Direction does not matter and acceptance is not checked: any WAR row naming the civ on either
    * side counts. Any exception during the scan is logged and reported as not at war.
    */
   public static boolean isInAWar(Civ civ)
   {
      LOGGER.info("inside isInAWar now...");
      try
      {
         for (CivRelation civRelation : civRelations)
         {
            Civ civ1 = Civ.get(civRelation.getCiv1Id());
            Civ civ2 = Civ.get(civRelation.getCiv2Id());
            
            if (civ.getId() == civ1.getId() || civ.getId() == civ2.getId())
            {
               if (civRelation.getStatus().equalsIgnoreCase("WAR"))
               {
                  return true;
               }
            }
         }
         
      } catch (Exception e)
      {
         LOGGER.info("Error in isInAWar: ");
         e.printStackTrace();
         return false;
      }
      
      return false;
   }
   
   /**
    * Unlike showCivDiplomacy, pending offers are hidden here; only accepted relations are
    * broadcast to the player.
    */
   public static int showAllCivsDiplomacy(PlayerEntity playerEntity)
   {
      LOGGER.info("inside showAllCivsDiplomacy now...");
      
      try
      {
         main.send(playerEntity, "Global Relations: ");
         
         for (CivRelation civRelation : civRelations)
         {
            if (civRelation.isAccepted())
            {
               Civ civ1 = Civ.get(civRelation.getCiv1Id());
               Civ civ2 = Civ.get(civRelation.getCiv2Id());
               
               main.send(playerEntity, "  Relations for " + civ1.getName() + " and " + civ2.getName() + " is currently: " + civRelation.getStatus());
            }
         }
         
      } catch (Exception e)
      {
         LOGGER.info("Error in showAllCivsDiplomacy: ");
         e.printStackTrace();
      }
      
      return 1;
   }
   
   /**
    * Both proposes and accepts peace. Example: civ A runs it against B and an unaccepted PEACE row
    * (A,B) is added. When B later runs it against A, getPeaceRequestFrom(A,B) finds that row,
    * every A/B row is removed, and one accepted PEACE row (A,B) replaces them. Exceptions are
    * logged and rethrown to the caller.
    */
   public static int requestPeaceWith(PlayerEntity playerEntity, String civName)
   {
      try
      {
         LOGGER.info("DEBUG inside method requestPeaceWith: ");
         Player player = Player.getByName(playerEntity.func_195047_I_());
         Civ civ1 = player.getCiv();
         
         if (civ1 == null)
         {
            main.send(playerEntity, "Sorry you cannot run /civ commands until you join a civ.");
            return (1);
         }
         
         Civ civ2 = Civ.getByName(civName);
         if (civ2 == null)
         {
            main.send(playerEntity, "Sorry cannot find a civ named: " + civName);
            return (1);
         }
         
         // The current relation counts only accepted rows in either direction, so a pending offer
         // alone does not stop a new request here.
         if (getCurrentCivRelationFor(civ1.getId(), civ2.getId()).equals("PEACE"))
         {
            LOGGER.info("Already at peace state here, leaving no action taken. ");
            main.send(playerEntity, "Already at peace state here, leaving no action taken. ");
            return (1);
         }
         
         CivRelation civRelation1Peace = getPeaceRequestFrom(civ1.getId(), civ2.getId());
         CivRelation civRelation2Peace = getPeaceRequestFrom(civ2.getId(), civ1.getId());
         
         // An offer already made by the other civ means this call is the acceptance, so the treaty
         // is signed.
         if (civRelation2Peace != null)
         {
            main.announce("Peace Treaty", civ1.getName() + " has signed with " + civ2.getName());
            civ1.sendCiv("Peace treaty is signed between you and " + civ2.getName());
            civ2.sendCiv("Peace treaty is signed between you and " + civ1.getName());
            
            // Clears every row between the pair in both directions, including any WAR row and both
            // offers, before the single accepted PEACE row is added.
            removeAllFromList(civ1, civ2);
            
            // Stored with the other civ first, matching the direction of the original offer.
            CivRelation civRelation = new CivRelation(civ2.getId(), civ1.getId(), "PEACE");
            civRelations.add(civRelation);
            civRelation.setStatus("PEACE");
            civRelation.setAccepted(true);
            
            // Both sides drop the unhappiness bonus that was applied when the war started.
            civ1.removeStartWarUnhappinessBonus();
            civ2.removeStartWarUnhappinessBonus();
         }
         else
         {
            // Stops a civ from stacking repeat offers; only one outgoing offer per target is kept.
            if (civRelation1Peace != null && civRelation1Peace.getStatus().equals("PEACE"))
            {
               main.send(playerEntity, "You already asked once... dont beg.");
               return (1);
            }
            
            CivRelation civRelation = new CivRelation(civ1.getId(), civ2.getId(), "PEACE");
            civRelations.add(civRelation);
            civRelation.setStatus("PEACE");
            // Left unaccepted, so it counts as a pending offer and not as the current relation
            // until the other civ answers.
            civRelation.setAccepted(false);
            
            civ1.sendCiv("You are requesting peace with " + civ2.getName());
            civ2.sendCiv("Peace is requested from " + civ1.getName());
            civ2.sendCiv("To accept peace use the /civ diplomacy request_peace " + civ1.getName() + "   ...with whoever sent the offer. ");
            
            civ1.sendToDiscord("You are requesting peace with " + civ2.getName());
            civ2.sendToDiscord("Peace is requested from " + civ1.getName());
         }
         
         // A full save is used because rows were removed as well as added; the removed ones were
         // already deleted from the database.
         saveCivRelations(true);
         
      } catch (Exception e)
      {
         LOGGER.info("Error in requestPeaceWith: ");
         e.printStackTrace();
         throw e;
      }
      
      return 1;
   }
   
   /**
    * Handles three cases in priority order: breaking an accepted peace, turning down the other
    * civ's offer, or withdrawing our own offer. If none applies, nothing changes except the full
    * save. Exceptions are logged and rethrown.
    */
   public static int cancelPeaceWith(PlayerEntity playerEntity, String civName)
   {
      try
      {
         LOGGER.info("DEBUG inside method cancelPeaceWith: ");
         Player player = Player.getByName(playerEntity.func_195047_I_());
         Civ civ1 = player.getCiv();
         
         if (civ1 == null)
         {
            main.send(playerEntity, "Sorry you cannot run /civ commands until you join a civ.");
            return (1);
         }
         
         Civ civ2 = Civ.getByName(civName);
         if (civ2 == null)
         {
            main.send(playerEntity, "Sorry cannot find a civ named: " + civName);
            return (1);
         }
         
         // find the peace requests in both directions.
         CivRelation civRelation1 = getPeaceRequestFrom(civ1.getId(), civ2.getId());
         // Both lookups ignore acceptance, so after a treaty the accepted PEACE row is found in
         // whichever direction it was stored.
         CivRelation civRelation2 = getPeaceRequestFrom(civ2.getId(), civ1.getId());
         
         // Breaking an accepted peace removes the treaty row and replaces it with an accepted
         // NEUTRAL row, so the pair falls back to NEUTRAL rather than having no relation.
         if (getCurrentCivRelationFor(civ1.getId(), civ2.getId()).equals("PEACE"))
         {
            removeFromList(civRelation1);
            removeFromList(civRelation2);
            
            civRelation1 = new CivRelation(civ1.getId(), civ2.getId(), "NEUTRAL");
            civRelations.add(civRelation1);
            civRelation1.setAccepted(true);
            
            main.announce("Peace Cancelled", civ1.getName() + " cancelled peace with " + civ2.getName());
            main.sendAll(civ1.getName() + " has cancelled a peace treaty with " + civ2.getName());
            
            civ1.sendToDiscord("You have cancelled a peace treaty with " + civ2.getName());
            civ2.sendToDiscord(civ1.getName() + " has cancelled a peace treaty with " + civ2.getName());
         }
         else if (civRelation2 != null && civRelation2.getStatus().equals("PEACE"))
         {
            // Declining deletes the other civ's pending offer; the other civ gets no message here,
            // only the canceller's civ is told.
            removeFromList(civRelation2);
            civ1.sendCiv("Their (" + civ2.getName() + ") peace request was turned down.");
            
         }
         else if (civRelation1 != null && civRelation1.getStatus().equals("PEACE"))
         {
            removeFromList(civRelation1);
            civ1.sendCiv("Our peace request to (" + civ2.getName() + ") was stopped.");
         }
         
         saveCivRelations(true);
         
      } catch (Exception e)
      {
         LOGGER.info("Error in cancelPeaceWith: ");
         e.printStackTrace();
         throw e;
      }
      
      return 1;
   }
   
   /**
    * Declares war only after a series of gates, each of which messages the player and returns 1:
    * the player must be in a civ, the target must exist, the player must be in the
    * "<civId>-leaders" group, both civs need a completed capitol, the weekday rule must pass, the
    * size rule must allow the attack, and the pair must not already be at war. Exceptions are
    * logged and rethrown.
    */
   public static int declareWarOn(PlayerEntity playerEntity, String civName)
   {
      try
      {
         LOGGER.info("DEBUG inside method declareWarOn: civName=" + civName);
         Player player = Player.getByName(playerEntity.func_195047_I_());
         Civ civ1 = player.getCiv();
         
         if (civ1 == null)
         {
            main.send(playerEntity, "Sorry you cannot run /civ commands until you join a civ.");
            return (1);
         }
         
         Civ civ2 = Civ.getByName(civName);
         if (civ2 == null)
         {
            main.send(playerEntity, "Sorry cannot find a civ named: " + civName);
            return (1);
         }
         
         // Leadership is checked by group name built from the civ id, e.g. civ 7 uses group
         // "7-leaders".
         if (!PlayerGroup.isPlayerInGroup(civ1.getId() + "-leaders", player.getId()))
         {
            main.send(playerEntity, "Must be in the leaders group to run this command.");
            return (1);
         }
         
         // must have a capitol to declare war
         if (!civ1.hasACapitolCompleted())
         {
            main.send(playerEntity, "Sorry you must build a capitol before war can start.");
            return (1);
         }
         
         if (!civ2.hasACapitolCompleted())
         {
            main.send(playerEntity, "Sorry they must have a capitol before you can war them.");
            return (1);
         }
         
         Calendar calendar = Calendar.getInstance();
         // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so values above 4 block
         // Thursday, Friday and Saturday, while Sunday through Wednesday pass.
         int day = calendar.get(Calendar.DAY_OF_WEEK);
         if (day > 4)
         {
            main.send(playerEntity, "Sorry you cannot declare WAR after Wednesday. day=" + day);
            // When playerEntity.func_184812_l_() is true, the block is only reported and the
            // declaration continues.
            if (!playerEntity.func_184812_l_())
               return (1);
            else
               main.send(playerEntity, "Special allowance for creative mode here...");
         }
         
         if (!player.getCiv().civIsAllowedToAttackCiv(civ2))
         {
            main.send(playerEntity, "Target civ is too small, cannot attack them now. ");
            return (1);
         }
         
         if (getCurrentCivRelationFor(civ1.getId(), civ2.getId()).equals("WAR"))
         {
            main.send(playerEntity, "Already at war here, leaving no action taken. ");
            return (1);
         }
         
         // delete any existing relations between them.
         CivRelation civRelation1 = getCivRelationFor(civ1.getId(), civ2.getId());
         CivRelation civRelation2 = getCivRelationFor(civ2.getId(), civ1.getId());
         removeFromList(civRelation1);
         removeFromList(civRelation2);
         
         // create the new war relation
         civRelation1 = new CivRelation(civ1.getId(), civ2.getId(), "WAR");
         civRelations.add(civRelation1);
         // Wars are accepted immediately; the target does not need to agree.
         civRelation1.setAccepted(true);
         
         main.announce("War Declared", civ1.getName() + " VS " + civ2.getName());
         main.sendAll(civ1.getName() + " has declared war on " + civ2.getName() + "!!! BE PREPARED!");
         
         civ1.sendToDiscord(civ1.getName() + " has declared war on " + civ2.getName() + "!!! BE PREPARED!");
         civ2.sendToDiscord(civ1.getName() + " has declared war on " + civ2.getName() + "!!! BE PREPARED!");
         
         saveCivRelations(true);
         
      } catch (Exception e)
      {
         LOGGER.info("Error in declareWarOn: ");
         e.printStackTrace();
         throw e;
      }
      return 1;
   }
   
   /**
    * Direction-sensitive and ignores status and acceptance; returns the first matching row in list
    * order, or null when the pair has none.
    */
   public static CivRelation getCivRelationFor(int civ1Id, int civ2Id)
   {
      for (CivRelation civRelation : civRelations)
      {
         if (civ1Id == civRelation.getCiv1Id() && civ2Id == civRelation.getCiv2Id())
         {
            return (civRelation);
         }
      }
      
      // no data yet, return null...
      return (null);
   }
   
   /**
    * Direction-sensitive: civ1Id is the sender. The status is compared ignoring case, and accepted
    * rows match as well as pending ones.
    */
   public static CivRelation getPeaceRequestFrom(int civ1Id, int civ2Id)
   {
      for (CivRelation civRelation : civRelations)
      {
         if (civ1Id == civRelation.getCiv1Id() && civ2Id == civRelation.getCiv2Id() && civRelation.getStatus().equalsIgnoreCase("PEACE"))
         {
            return (civRelation);
         }
      }
      
      // no data yet, return null...
      return (null);
   }
   
   /**
    * Only accepted rows count, in either direction, and the first match in list order wins.
    * Callers compare the result with exact-case strings such as "PEACE" and "WAR".
    */
   public static String getCurrentCivRelationFor(int civ1Id, int civ2Id)
   {
      for (CivRelation civRelation : civRelations)
      {
         if (civRelation.isAccepted() && civ1Id == civRelation.getCiv1Id() && civ2Id == civRelation.getCiv2Id())
         {
            return (civRelation.getStatus());
         }
         else if (civRelation.isAccepted() && civ1Id == civRelation.getCiv2Id() && civ2Id == civRelation.getCiv1Id())
         {
            return (civRelation.getStatus());
         }
      }
      
      // no data yet, return neutral...
      return ("NEUTRAL");
   }

   /**
    * Same matching rules as getCurrentCivRelationFor, but returns the row itself, or null instead
    * of a NEUTRAL default.
    */
   public static CivRelation getAcceptedCivRelationFor(int civ1Id, int civ2Id) {
      for (CivRelation civRelation : civRelations) {
         if (civRelation.isAccepted() && civ1Id == civRelation.getCiv1Id() && civ2Id == civRelation.getCiv2Id()) {
            return (civRelation);
         }
         if (civRelation.isAccepted() && civ1Id == civRelation.getCiv2Id() && civ2Id == civRelation.getCiv1Id()) {
            return (civRelation);
         }
      }
      return null;
   }

   /**
    * Matches on id plus status ignoring case, so a different row that shares the id but has
    * another status stays. Each match is deleted from the database before it leaves the list; a
    * null argument is ignored so callers can pass lookup results directly.
    */
   public static void removeFromList(CivRelation civRelation)
   {
      if (civRelation == null)
         return;
      
      Iterator it = civRelations.iterator();
      while (it.hasNext())
      {
         CivRelation cr = (CivRelation) it.next();
         
         if (cr.getId() == civRelation.getId() && civRelation.getStatus().equalsIgnoreCase(cr.getStatus()))
         {
            // delete from DB now and remove from civRelations
            deleteCivRelationFromDB(civRelation);
            // Removing through the iterator avoids the ConcurrentModificationException a direct
            // list removal would cause mid-loop.
            it.remove();
         }
         
      }
   }
   
   /**
    * Removes every row between the two civs in both directions, whatever its status or acceptance,
    * deleting each from the database too.
    */
   public static void removeAllFromList(Civ civ1, Civ civ2)
   {
      Iterator it = civRelations.iterator();
      while (it.hasNext())
      {
         CivRelation cr = (CivRelation) it.next();
         
         if ((cr.getCiv1Id() == civ1.getId() && cr.getCiv2Id() == civ2.getId()) ||
             (cr.getCiv1Id() == civ2.getId() && cr.getCiv2Id() == civ1.getId()))
         {
            // delete from DB now and remove from civRelations
            deleteCivRelationFromDB(cr);
            it.remove();
         }
         
      }
   }
   
   /**
    * Deletes by id only. Failures are logged and swallowed, so callers still drop the row from
    * memory even if the database delete did not happen.
    */
   private static void deleteCivRelationFromDB(CivRelation civRelation)
   {
      try
      {
         LOGGER.info("...deleteCivRelationFromDB running now civRelation id = " + civRelation.getId());
         
         String sql = "delete from civRelations where id = ?";
         // create the mysql delete preparedstatement
         try (PreparedStatement preparedStmt = server.getDBConnection().prepareStatement(sql))
         {
            preparedStmt.setInt(1, civRelation.getId());
            preparedStmt.execute();
         }
         
      } catch (Exception e)
      {
         LOGGER.info("Error in civRelation delete sql statement, please help. ");
         e.printStackTrace();
      }
   }
}
