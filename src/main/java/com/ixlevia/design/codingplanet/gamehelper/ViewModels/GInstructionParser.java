/*
 * Compiles a program string into a GInstruction array in three steps. First it scans out each body
 * written between '@' and ';'. Next it turns each body into one instruction from its '#'-separated
 * tokens. Last it resolves every JUMP to the array index of the FUN declaration with the same
 * name. Names are resolved only after all lines are read, so a jump may target a function declared
 * later. Bad nesting or an undefined jump target prints an error and ends the process through
 * System.exit.
 */
package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Compiles string instruction to bytecode
 */
public final class GInstructionParser {
    private static GInstructionParser instance = null;

    private GInstructionParser() {}

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static GInstructionParser getShared() {
        if(instance == null) instance = new GInstructionParser();
        return instance;
    }

    /**
     * Gives the same result as parseFromString.
     */
    public GInstruction[] parserInstruction(String instructions) {
        return parseFromString(instructions);
    }

    /**
     * tokenizer : splits string instruction to list of operation ready
     * to be translated to opcode
     */
    public GInstruction[] parseFromString(String instructionString) {
        // Maps each function name to the index of its FUN instruction; a repeated name keeps the
        // last index.
        HashMap<String, Integer> functionJumpIndices = new HashMap<>();

        ArrayList<String> instructionLines = new ArrayList<>();

        boolean isInstructionMode = false;

        // Counts the '@' markers seen so far and is used only in the error message.
        int lineNumber = 0;

        StringBuilder buffer = new StringBuilder();

        int i = 0;
        int len = instructionString.length();

        // Characters outside an '@' ... ';' pair are ignored, so "@MOVE_FORWARD#1,2; x @ACT#0,0;"
        // yields the bodies "MOVE_FORWARD#1,2" and "ACT#0,0".
        for (; i < len; i++) {
            char c = instructionString.charAt(i);
            // Runs before the '@' check, so the opening '@' itself is never buffered.
            if (isInstructionMode) {
                if (c == ';') {
                    isInstructionMode = false;
                    String bufferString = buffer.toString();
                    // An empty body such as "@;" adds no instruction, although it has already
                    // advanced lineNumber.
                    if (!bufferString.isEmpty()) instructionLines.add(bufferString);
                    buffer.setLength(0);
                } else {
                    buffer.append(c);
                }
            }

            if (c == '@') {
                // A second '@' before the closing ';' is a nesting error.
                if (isInstructionMode) {
                    System.err.println("[Error " + lineNumber + "]:Illegal start of expression. Found \"@\".");
                    System.exit(-1);
                }
                isInstructionMode = true;
                lineNumber += 1;
            }
        }

        // Now we have a list of instructions to be parsed
        GInstruction[] instructions = new GInstruction[instructionLines.size()];

        i = 0;
        len = instructionLines.size();
        // Each body yields exactly one instruction at the same index, so these indices are the
        // jump targets. A missing token after the keyword makes nextToken throw
        // NoSuchElementException.
        for (; i < len; i++) {
            String line = instructionLines.get(i);
            StringTokenizer tokenizer = new StringTokenizer(line, "#");
            String token = tokenizer.nextToken();
            GInstruction instructionCodeShell = new GInstruction();
            // A declaration is kept as a NONE instruction so that its index stays the recorded
            // jump target.
            if (token.equals("FUN")) { // Indication of function declaration
                String functionName = tokenizer.nextToken();
                functionJumpIndices.put(functionName, i);
                instructionCodeShell.type = GInstructionType.NONE;
                instructions[i] = instructionCodeShell;
                continue;
            } else if (token.equals("MOVE_FORWARD")) {
                // Each MOV, turn, JUMP and ACT body carries a point token, which
                // CGPoint.fromString parses for the instruction's position.
                CGPoint point = CGPoint.fromString(tokenizer.nextToken());
                instructionCodeShell.type = GInstructionType.MOV;
                instructionCodeShell.position = point.clone();
                instructions[i] = instructionCodeShell;
                continue;
            } else if (token.equals("TURN_LEFT")) { // indicates turn left
                CGPoint point = CGPoint.fromString(tokenizer.nextToken());
                instructionCodeShell.type = GInstructionType.TURN_LEFT;
                instructionCodeShell.position = point.clone();
                instructions[i] = instructionCodeShell;
                continue;
            } else if (token.equals("TURN_RIGHT")) { // indicates turn Right
                CGPoint point = CGPoint.fromString(tokenizer.nextToken());
                instructionCodeShell.type = GInstructionType.TURN_RIGHT;
                instructionCodeShell.position = point.clone();
                instructions[i] = instructionCodeShell;
                continue;
            } else if (token.equals("JUMP")) {
                // A jump body has the function name before the point, as in "JUMP#f1#0,0".
                String functionName = tokenizer.nextToken();
                CGPoint point = CGPoint.fromString(tokenizer.nextToken());
                instructionCodeShell.type = GInstructionType.JUMP;
                instructionCodeShell.functionName = functionName;
                instructionCodeShell.position = point.clone();
                instructions[i] = instructionCodeShell;
                continue;
            } else if (token.equals("ACT")) {
                CGPoint point = CGPoint.fromString(tokenizer.nextToken());
                instructionCodeShell.type = GInstructionType.ACT;
                instructionCodeShell.position = point.clone();
                instructions[i] = instructionCodeShell;
                continue;
            } else {
                // Any other first token, including an unknown or misspelled keyword, becomes
                // RETURN.
                instructionCodeShell.type = GInstructionType.RETURN;
                instructions[i] = instructionCodeShell;
                continue;
            }
        }

        // Resolution pass over JUMP instructions only: "@FUN#f1;@JUMP#f1#0,0;" records f1 at 0, so
        // the JUMP at index 1 gets jumpIndex 0.
        i = 0;
        len = instructions.length;

        /**
         * 2nd pass to fill the indices of the function labels
         */
        for (; i < len; i++) {
            GInstruction instruction = instructions[i];

            if(instruction.type != GInstructionType.JUMP) continue;

            Integer jumpIndex = functionJumpIndices.get(instruction.functionName);

            // An unknown name ends the process instead of leaving jumpIndex at -1.
            if(jumpIndex == null) {
                System.err.println("[Error]: Instructing to jump to function \"" + instruction.functionName + "\" which is not defined.");
                System.exit(-1);
            }else{
                instruction.jumpIndex = jumpIndex;
            }
        }

        return instructions;
    }

    /**
     *
     * @param value format int,int
     * @return point represented by given value
     */
    public CGPoint parsePointFrom(String value) {
        // Expects "x,y": "3,4" gives x 3 and y 4. A missing part throws NoSuchElementException,
        // and a non-number throws NumberFormatException.
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        int x = Integer.parseInt(tokenizer.nextToken());
        int y = Integer.parseInt(tokenizer.nextToken());
        CGPoint p = new CGPoint();
        p.x = x; p.y = y;
        return p;
    }
}
