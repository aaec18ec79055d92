% Stand-in for the taskassign package's own command.m, which is not in this repository:
% its outputs are the number of inputs it was given and its first input.
function [count, first] = command(varargin)
  count = nargin;
  first = varargin{1};
end
