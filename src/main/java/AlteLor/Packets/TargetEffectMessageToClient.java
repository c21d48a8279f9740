/*
 * Carries target coordinates, a city name, a plot-bought flag, a building name and a screenshot
 * flag in one network message. encode writes three doubles, the city string, a boolean, the
 * building string and a boolean, and decode must read them in exactly that order, with 60 as the
 * string bound on both sides. messageIsValid is true after the full constructor or a complete
 * decode, and false after the no-arg constructor or a failed decode. encode writes nothing for an
 * invalid message.
 */
package AlteLor.Packets;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.vector.Vector3d;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TargetEffectMessageToClient
{
  private static final Logger LOGGER = LogManager.getLogger();

  private Vector3d targetCoordinates;
  private String cityName;
  private boolean isPlotBought = false;
  private String buildingName;
  private boolean screenShotOnWatch = false;
  /**
   * The setters leave this flag alone, so a message made with the no-arg constructor stays invalid
   * even after all its fields are set.
   */
  private boolean messageIsValid;
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public boolean isPlotBought() {
		return isPlotBought;
	}

	public void setPlotBought(boolean plotBought) {
		this.isPlotBought = plotBought;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public boolean isScreenShotOnWatch() {
		return screenShotOnWatch;
	}

	public void setScreenShotOnWatch(boolean screenShotOnWatch) {
		this.screenShotOnWatch = screenShotOnWatch;
	}


public TargetEffectMessageToClient(String cityName,boolean isPlotBought, String buildingName,Vector3d i_targetCoordinates,boolean screenShotOnWatch )
  {
	  this.cityName=cityName;
	  this.isPlotBought=isPlotBought;
	  this.buildingName=buildingName;
	  this.targetCoordinates = i_targetCoordinates;
	  this.messageIsValid = true;
	  this.screenShotOnWatch = screenShotOnWatch;
  }

  public Vector3d getTargetCoordinates() {return targetCoordinates;}
  
  public boolean isMessageValid() {return messageIsValid;}

  public TargetEffectMessageToClient() { messageIsValid = false;}

  public static TargetEffectMessageToClient decode(PacketBuffer buf)
  {
	  final int MAX_STRING_LENGTH = 60;
    TargetEffectMessageToClient retval = new TargetEffectMessageToClient();
    // All fields are read into locals and copied onto retval only after every read succeeds, so a
    // failure leaves retval with null strings, null coordinates and false flags.
    try {
      double x = buf.readDouble();
      double y = buf.readDouble();
      double z = buf.readDouble();
      String cityName = buf.func_150789_c(MAX_STRING_LENGTH);
      boolean isPlotBought = buf.readBoolean();
      String buildingName = buf.func_150789_c(MAX_STRING_LENGTH);
      boolean screenShotOnWatch = buf.readBoolean();
      retval.cityName=cityName; 
      retval.isPlotBought=isPlotBought; 
      retval.buildingName=buildingName;
      retval.targetCoordinates = new Vector3d(x, y, z);
      retval.screenShotOnWatch = screenShotOnWatch;
    } catch (IllegalArgumentException | IndexOutOfBoundsException ioe) {
      LOGGER.warn("Exception while reading TargetEffectMessageToClient: " + ioe);
      return retval;
    }

    retval.messageIsValid = true;
    return retval;
  }

  public void encode(PacketBuffer buf)
  {
    if (!messageIsValid) {
      return;
    }
    buf.writeDouble(this.targetCoordinates.field_72450_a);
    buf.writeDouble(this.targetCoordinates.field_72448_b);
    buf.writeDouble(this.targetCoordinates.field_72449_c);
    buf.func_211400_a(this.cityName, 60);
    buf.writeBoolean(this.isPlotBought);
    buf.func_211400_a(this.buildingName, 60);
    buf.writeBoolean(isScreenShotOnWatch());
  }

  @Override
  public String toString()
  {
    return "TargetEffectMessageToClient[" +
            "targetCoordinates=" + targetCoordinates +
            ']';
  }
}
